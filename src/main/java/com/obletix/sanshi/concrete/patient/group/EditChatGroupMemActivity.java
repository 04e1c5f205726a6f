/*
 * Lets the user change the members of an existing chat group by reusing the member picker and
 * confirm flow of AddChatGroupActivity. The launching intent carries the group id and the current
 * members, and those members are handed to the contacts request behind the picker. On confirm, the
 * chosen member groups are sent together with the group id. A success for request code 52 returns
 * RESULT_OK and closes the screen, and every other result goes to the parent's handling.
 */
package com.obletix.sanshi.concrete.patient.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.ChatMemberAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.ChatMember;
import com.obletix.sanshi.bean.ChatMemberGroup;
import com.obletix.sanshi.request.FilteredContactsRequest;
import com.obletix.sanshi.request.GroupMembersRequest;
import com.obletix.sanshi.request.ParseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 在聊天群中编辑群成员
 */
@InitTitle(b= R.string.add_chat_group_member, d= R.string.common_confirm)
public class EditChatGroupMemActivity extends AddChatGroupActivity{

    private int groupId;

    public static Intent newIntent(Context context, int groupId, ArrayList<ChatMember> patients) {
        Intent intent = new Intent(context, EditChatGroupMemActivity.class);
        intent.putExtra("id", groupId);
        intent.putExtra("patientId", patients);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing id reads as 0, so any non-positive id shows a toast and closes the screen
        // before an edit can be sent.
        groupId = getIntent().getIntExtra("id", 0);
        if (groupId <= 0) {
            displayToast(R.string.require_id);
            finish();
        }
    }

    @Override
    protected ChatMemberAdapter createMemberSelector(ExpandableListView expandableListView) {
        // The "patientId" extra holds the ChatMember list that newIntent stored. This cast is
        // unchecked, and the value is null when the screen is started without that extra.
        ArrayList<ChatMember> recordIds = (ArrayList<ChatMember>) getIntent().getSerializableExtra("patientId");
        FilteredContactsRequest selector = new FilteredContactsRequest(recordIds);
        return new ChatMemberAdapter(selector, expandableListView);
    }

    @Override
    protected void createGroup(List<ChatMemberGroup> chatMemberGroups) {
        // Uses the groupId read in onCreate, so the confirm flow that calls this must come after
        // onCreate.
        new GroupMembersRequest(groupId, chatMemberGroups, this, this, this)
                .startRequest();
    }

    @Override
    public void onParseSuccess(Object data, int requestCode, ParseResult parseResult) {
        switch (requestCode) {
            // 52 is the only request code this class handles itself. On that success the caller
            // gets RESULT_OK.
            case 52:
                setResult(RESULT_OK);
                finish();
                break;
            default :
                super.onParseSuccess(data, requestCode, parseResult);
                break;
        }
    }
}
