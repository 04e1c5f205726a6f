/*
 * Lets the user pick contacts for a new chat group. A ChatMemberAdapter, built by
 * createMemberSelector from a ContactsRequest, shows contacts in an expandable list and reports
 * each selection change. On each change the activity rewrites the confirm label with the count and
 * mirrors the selected members in a horizontal avatar strip. Confirm sends the adapter's selected
 * groups through createGroup, and on success the activity returns RESULT_OK and closes. Both
 * creation steps are protected, so subclasses can swap the request types.
 */
package com.obletix.sanshi.concrete.patient.group;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.ChatMemberAdapter;
import com.obletix.sanshi.adapter.SelectPatientAvatarAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.ChatMember;
import com.obletix.sanshi.bean.ChatMemberGroup;
import com.obletix.sanshi.request.ContactsRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.request.WaiterGroupCreateRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@InitTitle(b = R.string.add_chat_group_title, d = R.string.common_confirm)
public class AddChatGroupActivity
        extends LoadingActivity
        implements View.OnClickListener, ChatMemberAdapter.OnSelectListener, ResponseListener<Object> {

    private TextView confirmButton;

    private SelectPatientAvatarAdapter<ChatMember> avatarAdapter;
    private ChatMemberAdapter memberSelector;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.add_chat_group_layout);
        // The title bar's right-hand text, declared through InitTitle, serves as the confirm
        // button and is restyled here.
        confirmButton = (TextView) findViewById(R.id.common_header_right_text);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setBackgroundColor(Color.TRANSPARENT);
        confirmButton.setTextColor(ContextCompat.getColor(this, R.color.red2));
        confirmButton.setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        avatarAdapter = new SelectPatientAvatarAdapter<>();
        recyclerView.setAdapter(avatarAdapter);

        ExpandableListView groupListView = (ExpandableListView) findViewById(R.id.common_expand);
        memberSelector = createMemberSelector(groupListView);
        memberSelector.setSelectListener(this);
        memberSelector.refresh();
    }

    @Override
    public void onParseSuccess(Object data, int requestCode, ParseResult result) {
        switch (requestCode) {
            // Only request code 52 is handled. On it the caller gets RESULT_OK and this screen
            // closes.
            case 52:
                displayToast("新建群成功");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_right_text:
                createGroup(memberSelector.getSelectedGroups());
                break;
        }
    }

    @Override
    public void onSelectionChanged(ChatMember member, SparseArray<ChatMember> selectedMembers) {
        // The label shows the selection size; for example, three chosen members give "确认(3)".
        confirmButton.setText(String.format(Locale.CHINA, "确认(%1$d)", selectedMembers.size()));
        List<ChatMember> memberList = toMemberList(selectedMembers);
        avatarAdapter.setItems(memberList);
    }

    /**
     * Walks the sparse array by index and fetches each value by its key. SparseArray keeps keys
     * ascending, so the avatars appear in key order rather than in the order members were picked.
     */
    private List<ChatMember> toMemberList(SparseArray<ChatMember> selectedMembers) {
        int size = selectedMembers.size();
        List<ChatMember> memberList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            memberList.add(selectedMembers.get(selectedMembers.keyAt(i)));
        }
        return memberList;
    }

    /**
     * Protected hook: a subclass can return a selector backed by another request.
     */
    protected ChatMemberAdapter createMemberSelector(ExpandableListView groupListView) {
        ContactsRequest request = new ContactsRequest();
        return new ChatMemberAdapter(request, groupListView);
    }

    /**
     * Sends the selection with this activity as the response listener, so the result lands in
     * onParseSuccess.
     */
    protected void createGroup(List<ChatMemberGroup> groups) {
        new WaiterGroupCreateRequest(groups, this, this, this).startRequest();
    }

}
