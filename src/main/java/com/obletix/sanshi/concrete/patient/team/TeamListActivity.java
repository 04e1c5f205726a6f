/*
 * Adapts the generic group list to collaboration teams: it swaps in a TeamGroupStatRequest as the
 * data source and adds a header add icon. Adding opens AddTeamActivity and editing opens
 * EditTeamActivity, both for a result with request code 106. Deleting sends a CollaborationRequest
 * whose reply comes back here. Replies with id 103 also broadcast a refresh to TeamMainActivity,
 * and every reply is then passed on to GroupListActivity.
 */
package com.obletix.sanshi.concrete.patient.team;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.PatientGroup;
import com.obletix.sanshi.concrete.patient.group.GroupListActivity;
import com.obletix.sanshi.request.CollaborationRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.PatientGroupListRequest;
import com.obletix.sanshi.request.TeamGroupStatRequest;

@InitTitle(title = R.string.team_assist)
public class TeamListActivity extends GroupListActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ImageView rightView = (ImageView) findViewById(R.id.common_header_right_icon);
        rightView.setVisibility(View.VISIBLE);
        rightView.setImageResource(R.drawable.ic_add);
        // The icon is handled by this activity's onClick, which deals with it before passing other
        // ids to the parent.
        rightView.setOnClickListener(this);
        ((TextView) findViewById(R.id.common_head)).setText(R.string.team_list);
    }

    @Override
    protected PatientGroupListRequest createDataSource() {
        return new TeamGroupStatRequest();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_right_icon:
                Intent intent = new Intent(this, AddTeamActivity.class);
                startActivityForResult(intent, 106);
                break;
            default:
                super.onClick(view);
        }
    }

    @Override
    public void onParseSuccess(Object data, int rid, ParseResult parseResult) {
        // Id 103 only adds the broadcast; the switch then breaks out so the parent still processes
        // the same reply below.
        switch (rid) {
            case 103:
                // 刷新主页
                Intent intent = new Intent();
                intent.setAction(TeamMainActivity.ACTION_REFRESH_TEAM_MAIN);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                break;
        }
        super.onParseSuccess(data, rid, parseResult);
    }

    @Override
    public void onGroupEdit(PatientGroup group) {
        // The edit screen gets the group's id and name as extras and reloads its members itself.
        Intent intent = EditTeamActivity.createIntent(this, group.getId(), group.getName());
        startActivityForResult(intent, 106);
    }

    @Override
    public void onGroupDelete(PatientGroup group) {
        // This activity is passed as listener, so the delete reply reaches onParseSuccess.
        CollaborationRequest request = new CollaborationRequest(group.getId(), this, this, this);
        request.startRequest();
    }
}
