/*
 * Shows one group's details and sends edits of them to the server. On start it fetches the group
 * detail, then fills the name, the notice and a five-column member grid, and shows the dismiss
 * entry only when allowed. Name and notice edits open GroupNameActivity and GroupBoardActivity for
 * a result, whose text is then sent by an update request, and adding members opens another screen,
 * after which the detail is fetched again. Requests report back to onParseSuccess, where each
 * branch, picked by request id, applies the answer to the views. Clearing history acts on the
 * local chat client only.
 */
package com.obletix.sanshi.concrete.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.GroupMemberAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.ChatMember;
import com.obletix.sanshi.bean.GroupDetail;
import com.obletix.sanshi.bean.GroupMember2;
import com.obletix.sanshi.concrete.chat.profile.DoctorProfile_cActivity;
import com.obletix.sanshi.concrete.chat.profile.NutritionProfileActivity;
import com.obletix.sanshi.concrete.patient.group.EditChatGroupMemActivity;
import com.obletix.sanshi.concrete.patient.group.GroupMsgSearchActivity;
import com.obletix.sanshi.concrete.patient.patient.PatientMainActivity;
import com.obletix.sanshi.request.GroupDeleteRequest;
import com.obletix.sanshi.request.GroupDetailRequest;
import com.obletix.sanshi.request.GroupMemberDeleteRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.request.UpdateGroupNameRequest;
import com.obletix.sanshi.request.UpdateGroupNoticeRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@InitTitle(b = R.string.group_chat_info)
public class GroupChatInfoActivity extends LoadingActivity implements View.OnClickListener,
        GroupMemberAdapter.MemberActionListener, ResponseListener<Object> {

    private RecyclerView memberRecycler;
    private RelativeLayout noticeLayout;
    protected TextView groupNameView;
    private TextView noticeView;
    private TextView boardContentView;
    private TextView searchRecordView;
    private TextView deleteRecordView;
    private GroupMemberAdapter memberAdapter;
    /**
     * Group id from the "id" extra; initView closes the screen when it is 0 or missing, so the
     * handlers below work with a positive id.
     */
    private int groupId;
    private View dismissView;

    /**
     * Request codes for the three screens started for a result; onActivityResult switches on them.
     */
    public static final int REQUEST_ADD_MEMBER = 108;
    public static final int REQUEST_GROUP_NAME = 109;
    public static final int REQUEST_GROUP_NOTICE = 110;

    public static Intent newIntent(Context context, int groupId) {
        Intent inIntent = new Intent(context, GroupChatInfoActivity.class);
        inIntent.putExtra("id", groupId);
        return inIntent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        groupId = getIntent().getIntExtra("id", 0);
        // A missing extra defaults to 0 and ends here: a toast, then the screen closes without
        // setting a layout.
        if (groupId <= 0) {
            displayToast(R.string.require_id);
            finish();
        } else {
            setContentView(R.layout.activity_group_chat_info);
            memberRecycler = (RecyclerView) findViewById(R.id.recycle_view);
            groupNameView = (TextView) findViewById(R.id.tvGroupName);
            groupNameView.setOnClickListener(this);
            noticeLayout = (RelativeLayout) findViewById(R.id.common_relative_layout);
            noticeLayout.setOnClickListener(this);
            noticeView = (TextView) findViewById(R.id.tvNotSet);
            boardContentView = (TextView) findViewById(R.id.tvBoardContent);
            searchRecordView = (TextView) findViewById(R.id.tvSearchRecord);
            searchRecordView.setOnClickListener(this);
            deleteRecordView = (TextView) findViewById(R.id.tvDeleteRecord);
            deleteRecordView.setOnClickListener(this);
            dismissView = findViewById(R.id.common_dismiss);
            dismissView.setOnClickListener(this);
            // Hidden until the detail response shows that the user may dismiss the group.
            dismissView.setVisibility(View.GONE);

            memberRecycler.setLayoutManager(new GridLayoutManager(this, 5));
            // Starts empty; members arrive with the detail response through resetMembers.
            memberAdapter = new GroupMemberAdapter(this, new ArrayList<GroupMember2>(0));
            memberAdapter.setActionListener(this);
            memberRecycler.setAdapter(memberAdapter);
            // Its result comes back to onParseSuccess under id 56.
            new GroupDetailRequest(groupId, this).startRequest();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_relative_layout:
                // Passes the notice as currently shown, so the editor starts from the last text
                // set by a successful response.
                startActivityForResult(GroupBoardActivity.newIntent(this, noticeView.getText().toString()),
                        REQUEST_GROUP_NOTICE);
                break;
            case R.id.tvGroupName:
                // The name editor likewise starts from the name currently shown.
                startActivityForResult(GroupNameActivity.newIntent(this, groupNameView.getText().toString()),
                        REQUEST_GROUP_NAME);
                break;
            case R.id.tvSearchRecord:
                startActivity(GroupMsgSearchActivity.newIntent(this, String.valueOf(groupId)));
                break;
            case R.id.tvDeleteRecord:
                new AlertDialog.Builder(this).setMessage("确定清空聊天记录？")
                        .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Clears the group conversation's messages in the chat client,
                                // keyed by the group id as a string, with no callback passed.
                                RongIMClient.getInstance().clearMessages(Conversation.ConversationType.GROUP,
                                        String.valueOf(groupId), null);
                                displayToast("清除成功");
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                }).create().show();
                break;
            case R.id.common_dismiss:
                // This activity is passed as context and as listener, so the response is handled
                // in onParseSuccess.
                new GroupDeleteRequest(groupId, this, this, this).startRequest();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or back-pressed child screen changes nothing.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_ADD_MEMBER:
                // Members may have changed, so the whole detail is fetched again instead of being
                // merged.
                new GroupDetailRequest(groupId, this).startRequest();
                break;
            case REQUEST_GROUP_NAME:
                String groupName = data.getStringExtra("name");
                // The new name is shown only after the update succeeds, in the id 61 branch, not
                // here.
                if (groupName != null) new UpdateGroupNameRequest(groupId, groupName,
                        this, this, this).startRequest();
                break;
            case REQUEST_GROUP_NOTICE:
                String groupNotice = data.getStringExtra("content");
                if (groupNotice != null) new UpdateGroupNoticeRequest(groupId, groupNotice,
                        this, this, this).startRequest();
                break;
        }
    }

    @Override
    public void onMemberDelete(GroupMember2 member) {
        // The member leaves the grid only after a successful response, in the id 60 branch, which
        // reads the member back from the request.
        new GroupMemberDeleteRequest(groupId, member, this, this, this).startRequest();
    }

    @Override
    public void onAddMembers(List<GroupMember2> list) {
        // Converts the current members to ChatMember for the member editing screen; on RESULT_OK
        // the grid is refreshed by a new detail fetch.
        ArrayList<ChatMember> members = new ArrayList<>();
        for (GroupMember2 member : list) {
            members.add(new ChatMember(member.getId(), member.getName(), member.getHeadUrl()));
        }
        startActivityForResult(EditChatGroupMemActivity.newIntent(this, groupId, members),
                REQUEST_ADD_MEMBER);
    }

    @Override
    public void onToggleEditMode() {}

    @Override
    public void onMemberClick(GroupMember2 member) {
        // Opens a profile chosen by the member's group code; codes 2 and 4 both open the nutrition
        // profile, and any code outside 1 to 4 does nothing.
        switch (member.getGroupCode()) {
            case 1:
                startActivity(DoctorProfile_cActivity.createDoctorProfileCIntent(this, member.getMemberId()));
                break;
            case 2:
                startActivity(NutritionProfileActivity.createNutritionProfileIntent(this, member.getMemberId()));
                break;
            case 3:
                startActivity(PatientMainActivity.createIntent(this, member.getMemberId()));
                break;
            case 4:
                startActivity(NutritionProfileActivity.createNutritionProfileIntent(this, member.getMemberId()));
                break;
        }
    }

    @Override
    public void onParseSuccess(Object result, int id, ParseResult obj) {
        switch (id) {
            case 56:
                GroupDetail detail = (GroupDetail) result;
                groupNameView.setText(detail.getName());
                noticeView.setText(detail.getNotice());
                // The owner id goes to the adapter along with the member list.
                memberAdapter.resetMembers(detail.getGroupMembers(), detail.getOwnerId());
                // Only the owner of a custom group may dismiss it
                dismissView.setVisibility("CUSTOM".equals(detail.getType())
                        && detail.getOwnerId() == getApp().getUserId() ? View.VISIBLE : View.GONE);
                break;
            case 60:
                GroupMemberDeleteRequest deleteRequest = (GroupMemberDeleteRequest) obj;
                memberAdapter.removeMember(deleteRequest.getMember());
                break;
            case 61:
                UpdateGroupNameRequest groupNameRequest = (UpdateGroupNameRequest) obj;
                // The name shown comes from the request, that is, the text that was sent, not from
                // the response body.
                groupNameView.setText(groupNameRequest.getGroupName());
                displayToast("修改群名成功");
                break;
            case 62:
                UpdateGroupNoticeRequest groupNoticeRequest = (UpdateGroupNoticeRequest) obj;
                noticeView.setText(groupNoticeRequest.getGroupNotice());
                displayToast("修改群公告成功");
                // After a notice update the new text is posted in the group chat with an
                // at-everyone prefix, so the group sees the notice as a chat message as well.
                String content = String.format(Locale.CHINA, "@所有人：%1$s", groupNoticeRequest.getGroupNotice());
                TextMessage msgContent = TextMessage.obtain(content);
                // MentionedType.ALL with no user id list mentions every member of the
                // conversation.
                msgContent.setMentionedInfo(new MentionedInfo(MentionedInfo.MentionedType.ALL, null, content));
                Message msg = Message.obtain(String.valueOf(groupId), Conversation.ConversationType.GROUP, msgContent);
                // The message goes to the group conversation keyed by the group id string; the
                // success toast above is shown before this send.
                RongIM.getInstance().sendMessage(msg, null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {}
                    @Override
                    public void onSuccess(Message message) {}
                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode e) {}
                });
                break;
            case 3023:
                // Broadcasts the group id locally under "dismiss_group" for any receiver
                // registered for that action, then closes with RESULT_OK.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("dismiss_group")
                        .putExtra("id", groupId));
                displayToast("已解散群");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Returns the id read from the intent, 0 if the screen closed at once.
     */
    public int getGroupId() {
        return groupId;
    }
}
