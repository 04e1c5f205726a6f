/*
 * Reuses the create-team screen to edit an existing team. The id and name arrive as extras, the
 * name is prefilled, and a TeamMemberRequest loads the current members into the shared adapter.
 * Submitting sends a CollaborationRequest2 for that team id instead of a create request. Success
 * broadcasts a refresh and returns the id with RESULT_OK.
 */
package com.obletix.sanshi.concrete.patient.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.TeamMembersAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.TeamMember;
import com.obletix.sanshi.request.CollaborationRequest2;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.TeamMemberRequest;

import java.util.ArrayList;
import java.util.List;

@InitTitle(title = R.string.edit_team)
public class EditTeamActivity extends AddTeamActivity {

    private int teamId;

    /**
     * The "patientId" list put here is empty, so the grid starts blank until the member request
     * replies.
     */
    public static Intent createIntent(Context context, int teamId, String teamName) {
        Intent intent = new Intent(context, EditTeamActivity.class);
        intent.putParcelableArrayListExtra("patientId", new ArrayList(0));
        intent.putExtra("name", teamName);
        intent.putExtra("id", teamId);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Runs after super.initView, by which point createAdapter has already stored teamId, so
        // getTeamId() returns the passed id here.
        TeamMemberRequest request = new TeamMemberRequest(getTeamId(), this);
        request.startRequest();
    }

    @Override
    protected TeamMembersAdapter createAdapter() {
        // Called from the superclass initView, so teamId is first set here; a missing extra gives
        // 0.
        teamId = getIntent().getIntExtra("id", 0);
        String teamName = getIntent().getStringExtra("name");
        nameInput.setText(teamName == null ? "" : teamName);
        if (!TextUtils.isEmpty(nameInput.getText())) {
            // 设置光标位置
            nameInput.setSelection(nameInput.getText().length());
        }
        // 获取传过来的团队成员信息
        ArrayList<TeamMember> patientIds = getIntent().getParcelableArrayListExtra("patientId");
        if (patientIds == null) {
            patientIds = new ArrayList<>(0);
        }
        return new TeamMembersAdapter(patientIds);
    }

    @Override
    protected void submitTeam(String teamName, List<TeamMember> members) {
        CollaborationRequest2 request = new CollaborationRequest2(getTeamId(),
                teamName, members, this, this, this);
        request.startRequest();
    }

    @Override
    public void onParseSuccess(Object data, int rid, ParseResult parseResult) {
        switch (rid) {
            case 105:
                // 修改协作组成功
                Intent intent = new Intent();
                intent.setAction(TeamMainActivity.ACTION_REFRESH_TEAM_MAIN);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                displayToast("更新成功");
                // Puts the edited team's id into the result intent.
                setResult(RESULT_OK, new Intent().putExtra("id", getTeamId()));
                finish();
                break;
            // Response id 106 delivers the team's members, which are passed to the shared adapter.
            case 106:
                // 获取团队成员数据成功
                List<TeamMember> patientListInfo = (List<TeamMember>) data;
                getAdapter().setItems(patientListInfo);
                break;
            // Any other id, such as the parent's 104, falls through to AddTeamActivity's handling.
            default:
                super.onParseSuccess(data, rid, parseResult);
                break;
        }
    }

    public int getTeamId() {
        return teamId;
    }
}
