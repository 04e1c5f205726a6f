/*
 * Shows the user's chat groups in an expandable list, with a search bar as a non-selectable header
 * that opens ChatGroupSearchActivity. The list reloads from GroupGroupListRequest in three cases:
 * when it is first built, when a "dismiss_group" local broadcast arrives, and when adding a group
 * returns RESULT_OK. Tapping a group opens a RongIM group conversation, and the add action starts
 * AddChatGroupActivity for a result.
 */
package com.obletix.sanshi.concrete.patient.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.adapter.ChatGroupAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.ChatGroup;
import com.obletix.sanshi.request.GroupGroupListRequest;
import com.obletix.sanshi.util.AppHelper;

import io.rong.imkit.RongIM;

@InitTitle(b= R.string.group_chat)
public class GroupChatListActivity extends CustomTitleBarActivity implements View.OnClickListener, ChatGroupAdapter.AddClickListener, ChatGroupAdapter.ChatGroupClickListener {

    /**
     * Request code that ties the add-group screen's result back to onActivityResult.
     */
    public static final int ADD_GROUP_REQUEST = 101;

    private ChatGroupAdapter chatGroupAdapter;
    /**
     * Reloads the group list when a group is dismissed elsewhere. The checks skip the reload if
     * the screen is closing or if the adapter has not been built yet.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing() && chatGroupAdapter != null) {
                chatGroupAdapter.refresh();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy. The two calls must stay paired so the
        // receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(refreshReceiver, new IntentFilter("dismiss_group"));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setContentView(R.layout.group_chat_list_layout);

        // The header is inflated without a parent. It is added as a header with isSelectable
        // false, so it is not treated as a group row.
        View headerView = getLayoutInflater().inflate(R.layout.search_bar_layout, null);
        ((TextView) headerView.findViewById(R.id.common_content_id)).setText(R.string.group_search_hint);
        headerView.findViewById(R.id.search_layout).setOnClickListener(this);

        ExpandableListView expandableListView = (ExpandableListView) findViewById(R.id.common_expand);
        expandableListView.addHeaderView(headerView, null, false);
        GroupGroupListRequest request = new GroupGroupListRequest();
        chatGroupAdapter = new ChatGroupAdapter(request, expandableListView);
        chatGroupAdapter.setChatGroupClickListener(this);
        chatGroupAdapter.setAddClickListener(this);
        // Starts the first load. Later loads come from the broadcast receiver or from
        // onActivityResult.
        chatGroupAdapter.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_layout:
                startActivity(new Intent(this, ChatGroupSearchActivity.class));
                break;
            default :
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed add leaves the list as it is.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case ADD_GROUP_REQUEST:
                chatGroupAdapter.refresh();
                break;
            default :
                break;
        }

    }

    @Override
    public void onChatGroupClick(ChatGroup chatGroup) {
        // The numeric group id is turned into the string target id for RongIM. The title uses
        // AppHelper.truncateName on the group name.
        RongIM.getInstance().startGroupChat(this, String.valueOf(chatGroup.getId()), AppHelper.truncateName(chatGroup.getName()));
    }

    @Override
    public void onAddClick() {
        startActivityForResult(new Intent(this, AddChatGroupActivity.class), ADD_GROUP_REQUEST);
    }
}
