// Stand-in for RongCloud IMKit: one conversation (type and targetId from the host activity's rong:// uri):
// its messages, a text box, and the registered modules' plugins as buttons.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private LinearLayout messageList;
    private final List<IPluginModule> plugins = new ArrayList<>();
    private final Runnable refresher = new Runnable() {
        public void run() {
            showMessages();
        }
    };

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getContext();
        Uri uri = getActivity().getIntent().getData();
        if (uri != null) {
            conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.ROOT));
            targetId = uri.getQueryParameter("targetId");
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        messageList = new LinearLayout(context);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(messageList);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        final RongExtension extension = new RongExtension(context);
        LinearLayout inputRow = new LinearLayout(context);
        final EditText input = new EditText(context);
        inputRow.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conversationType == null || input.getText().toString().trim().isEmpty()) return;
                RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType,
                        TextMessage.obtain(input.getText().toString())), null, null, null);
                input.setText("");
                showMessages();
            }
        });
        inputRow.addView(send);
        extension.addView(inputRow);
        LinearLayout pluginRow = new LinearLayout(context);
        HorizontalScrollView pluginScroll = new HorizontalScrollView(context);
        pluginScroll.addView(pluginRow);
        extension.addView(pluginScroll);
        plugins.clear();
        // Only plugins become buttons here, and emoticon tabs from getEmoticonTabs are never
        // shown, unlike IMKit's input panel with its emoji board.
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onAttachedToExtension(extension);
            if (conversationType == null) continue;
            for (final IPluginModule plugin : module.getPluginModules(conversationType)) {
                plugins.add(plugin);
                Button button = new Button(context);
                button.setText(plugin.obtainTitle(context));
                button.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(context), null, null);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        plugin.onClick(ConversationFragment.this, extension);
                    }
                });
                pluginRow.addView(button);
            }
        }
        root.addView(extension);
        RongIMClient.getInstance().addStoreWatcher(refresher);
        return root;
    }

    @Override
    public void onDestroyView() {
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onDetachedFromExtension();
        }
        RongIMClient.getInstance().removeStoreWatcher(refresher);
        messageList = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        showMessages();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (IPluginModule plugin : plugins) plugin.onActivityResult(requestCode, resultCode, data);
        showMessages();
    }

    private void showMessages() {
        if (conversationType == null) return;
        // Loads the whole history on every refresh, whereas IMKit's message list loads a page at a
        // time as it scrolls back.
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, null, -1, Integer.MAX_VALUE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        if (messageList == null) return;
                        messageList.removeAllViews();
                        for (int i = messages.size() - 1; i >= 0; i--) addRow(messages.get(i)); // oldest on top
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    /** Sender name (tap: portrait click) and message text (tap / long tap: message click). */
    private void addRow(final Message message) {
        final RongIM.ConversationBehaviorListener listener = RongIM.getInstance().getConversationBehaviorListener();
        // Only name taps, message taps and long taps reach the listener here, and
        // onUserPortraitLongClick and onMessageLinkClick are never called, unlike IMKit.
        LinearLayout row = new LinearLayout(getContext());
        TextView name = new TextView(getContext());
        name.setText(RongIM.getInstance().getUserInfo(message.getSenderUserId()).getName() + "：");
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onUserPortraitClick(v.getContext(), conversationType,
                        RongIM.getInstance().getUserInfo(message.getSenderUserId()));
            }
        });
        TextView text = new TextView(getContext());
        text.setText(RongIMClient.textOf(message.getContent()));
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onMessageClick(v.getContext(), v, message);
            }
        });
        text.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return listener != null && listener.onMessageLongClick(v.getContext(), v, message);
            }
        });
        row.addView(name);
        row.addView(text);
        messageList.addView(row);
    }
}
