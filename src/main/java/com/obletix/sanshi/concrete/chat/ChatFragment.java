/*
 * Shows the Rong conversation list in a child fragment, beside a status label that reads busy or
 * online. createContentView reuses a list fragment the child manager already holds, or builds and
 * adds a new one, then sets the label from the stored auto-reply id. A local broadcast receiver,
 * registered in onCreateView and unregistered in onDestroyView, updates the label on online-state
 * broadcasts. Tapping the label opens the status screen.
 */
package com.obletix.sanshi.concrete.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.fragment.BaseFragment;
import com.obletix.sanshi.prefs.SessionPrefs;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class ChatFragment extends BaseFragment implements View.OnClickListener {

    public static final String RONG_SCHEME = "rong://";

    /**
     * Set either from the fragment restored in the child manager or by initConversationList.
     */
    private ConversationListFragment conversationListFragment = null;

    private TextView stateView;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_chat,
                null,
                false);
        stateView = (TextView) contentView.findViewById(R.id.tvState);
        stateView.setOnClickListener(this);

        // After recreation the child manager may already hold the list fragment, so it is reused
        // rather than added a second time.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.common_frame_layout);
        if (existing instanceof ConversationListFragment) {
            conversationListFragment = (ConversationListFragment) existing;
        }

        // Must run before the add below, since it fills conversationListFragment when nothing was
        // reused.
        initConversationList();

        // Only adds when the container was empty; a restored list fragment is already attached.
        if (existing == null) {
            getChildFragmentManager().beginTransaction().add(R.id.common_frame_layout,
                    conversationListFragment).commit();
        }

        setOnlineState(new SessionPrefs(getContext()).getAutoReplyId());

        return contentView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so label updates are received only while
        // this view exists.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(onlineReceiver, new IntentFilter("action_is_online"));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(onlineReceiver);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvState:
                startActivity(new Intent(getActivity(), ChatStatusActivity.class));
                break;
        }
    }

    /**
     * 初始化融云会话列表
     */
    private Fragment initConversationList() {
        if (conversationListFragment == null) {
            ConversationListFragment listFragment = new ConversationListFragment();

            ConversationListAdapter adapter = new ConversationListAdapter(RongContext.getInstance());
            listFragment.setAdapter(adapter);

            Uri uri = Uri.parse(RONG_SCHEME + getActivity().getApplicationInfo().packageName)
                    .buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")
                    .build();

            listFragment.setUri(uri);
            conversationListFragment = listFragment;
            return listFragment;
        } else {
            return conversationListFragment;
        }
    }

    /**
     * For example a count of 2 shows "忙碌", while 0 or less shows "[我在线上]".
     */
    private void setOnlineState(int count) {
        stateView.setText(count > 0 ? "忙碌" : "[我在线上]");
    }

    /**
     * 接收会话状态广播
     */
    private BroadcastReceiver onlineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // stateView is null until createContentView runs. A missing "id" extra defaults to 0,
            // which shows the online label.
            if ("action_is_online".equals(intent.getAction())
                    && stateView != null) {
                setOnlineState(intent.getIntExtra("id", 0));
            }
        }
    };
}
