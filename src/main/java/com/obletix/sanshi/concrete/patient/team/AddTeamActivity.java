/*
 * Screen for creating a collaboration team: the user enters a name, builds a member list in a
 * four-column grid and submits. When the adapter reports a members change, AddTeamMemberActivity
 * opens for a result, and the list it returns under the "id" extra goes back into the adapter. The
 * create request replies through onParseSuccess, which broadcasts a refresh to TeamMainActivity,
 * sets RESULT_OK and closes. createAdapter and submitTeam are hooks that EditTeamActivity
 * overrides to preload an existing team and send an update instead.
 */
package com.obletix.sanshi.concrete.patient.team;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.TeamMembersAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.TeamMember;
import com.obletix.sanshi.request.CollaborationGroupRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;

import java.util.ArrayList;
import java.util.List;

@InitTitle(title = R.string.add_group)
public class AddTeamActivity extends LoadingActivity implements TextWatcher,
        View.OnClickListener, TeamMembersAdapter.MembersChangeListener, TeamMembersAdapter.DeleteListener, ResponseListener<Object> {

    /**
     * Request code used both by startActivityForResult in onMembersChanged and by the check in
     * onActivityResult, so the two must match.
     */
    public static final int REQUEST_ADD_MEMBER = 1001;
    /**
     * Protected so EditTeamActivity can prefill it; initView assigns it before calling
     * createAdapter, and that subclass override depends on this order.
     */
    protected EditText nameInput;
    private TeamMembersAdapter adapter;
    /**
     * Clear button, shown only while the name field holds text (see afterTextChanged).
     */
    private View deleteButton;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.add_group_layout);
        findViewById(R.id.common_add).setOnClickListener(this);
        ((TextView) findViewById(R.id.common_text_view)).setText(R.string.team_hint);

        deleteButton = findViewById(R.id.common_delete);
        deleteButton.setOnClickListener(this);
        // Starts hidden because the field starts empty. The listener is attached before
        // createAdapter runs, so a name prefilled by EditTeamActivity does make the button
        // visible.
        deleteButton.setVisibility(View.INVISIBLE);
        nameInput = (EditText) findViewById(R.id.common_edit_text_view);
        nameInput.addTextChangedListener(this);

        RecyclerView recycleView = (RecyclerView) findViewById(R.id.recycle_view);
        recycleView.setLayoutManager(new GridLayoutManager(this, 4));
        // createAdapter is overridable and must run after nameInput is set, because
        // EditTeamActivity's version writes to the field.
        adapter = createAdapter();
        adapter.setOnMembersChangeListener(this);
        adapter.setOnDeleteListener(this);
        recycleView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_delete:
                nameInput.setText("");
                break;
            case R.id.common_add:
                // Trimmed, so a name made only of spaces counts as empty and is rejected with a
                // toast.
                String name = nameInput.getText() == null ? "" : nameInput.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    displayToast(R.string.require_group_name);
                    break;
                }
                List<TeamMember> members = adapter.getMembers();
                // Submitting also needs at least one member; a null or empty list stops here with
                // a toast.
                if (members == null || members.isEmpty()) {
                    displayToast("请选择协作组成员");
                    break;
                }
                submitTeam(name, members);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current members unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_ADD_MEMBER:
                // The picker returns its selection under the same "id" key it was launched with. A
                // missing list becomes empty, so the adapter is handed no members.
                ArrayList<TeamMember> memberIds = data.getParcelableArrayListExtra("id");
                if (memberIds == null) {
                    memberIds = new ArrayList<>(0);
                }
                adapter.setItems(memberIds);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        deleteButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onMembersChanged(ArrayList<TeamMember> memberIds) {
        // Passes the adapter's current members to the picker so they start out selected there.
        Intent intent = AddTeamMemberActivity.createIntent(this, memberIds);
        startActivityForResult(intent, REQUEST_ADD_MEMBER);
    }

    @Override
    public void onMemberDeleted(TeamMember memberId) {
    }

    @Override
    public void onParseSuccess(Object data, int rid, ParseResult parseResult) {
        // Ignores replies that arrive after the activity has begun closing.
        if (isFinishing()) {
            return;
        }
        switch (rid) {
            // Response id 104 is handled as a successful create. TeamMainActivity is told to
            // reload through a local broadcast before this screen returns RESULT_OK to its caller.
            case 104:
                //  成功创建协作组
                Intent intent = new Intent();
                intent.setAction(TeamMainActivity.ACTION_REFRESH_TEAM_MAIN);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                displayToast("创建协作组成功");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    protected TeamMembersAdapter getAdapter() {
        return adapter;
    }

    protected TeamMembersAdapter createAdapter() {
        return new TeamMembersAdapter();
    }

    /**
     * Sends the create request with this activity as listener, so the reply arrives in
     * onParseSuccess. EditTeamActivity overrides this method to send an update instead.
     */
    protected void submitTeam(String teamName, List<TeamMember> members) {
        CollaborationGroupRequest request = new CollaborationGroupRequest(teamName, members, this, this, this);
        request.startRequest();
    }
}
