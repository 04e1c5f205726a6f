/*
 * Loads timeline notification messages from the RongIM chat history and lists who commented on or
 * liked the user's posts. Construction starts a callback-based history query for the private
 * conversation whose target id comes from AppConfig. The callback converts the messages, collapses
 * repeated likes and replaces the adapter's items, and each row is then bound from its message's
 * TimeLineMsgContent. Tapping a row passes its NewTimelineMsg to the inherited item listener.
 */
package com.obletix.sanshi.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.bean.NewTimelineMsg;
import com.obletix.sanshi.config.AppConfig;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.receiver.TimeLineMsgContent;
import com.obletix.sanshi.util.LogUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TimelineMsgAdapter extends BaseRecycleAdapter implements View.OnClickListener {

    public TimelineMsgAdapter() {
        // The target user id is read from config under a fixed key, and the query filters by the
        // DocMomentNoti message name and asks for up to 1000 messages.
        String t = AppConfig.getInstance().getString("systemDocMomentNotiUserId");
        RongIM
                .getInstance()
                .getHistoryMessages(Conversation.ConversationType.PRIVATE, t, "DocMomentNoti", -1, 1000, messageCallback);
    }

    /**
     * Field initializers run before the constructor body, so this callback already exists when the
     * constructor passes it to getHistoryMessages.
     */
    private final RongIMClient.ResultCallback<List<Message>> messageCallback = new RongIMClient.ResultCallback<List<Message>>() {
        @Override
        public void onSuccess(List<Message> messages) {
            convertMessages(messages);
        }

        @Override
        public void onError(RongIMClient.ErrorCode e) {
            // On error the item list stays unchanged and only a log line is written.
            LogUtil.log("TimelineMsgAdapter", "Failed to load timeline message history: " + e);
        }

        public void convertMessages(List<Message> messages) {
            // A null result is treated as empty, which still calls setItems and empties the list.
            if (messages == null) {
                messages = new ArrayList<Message>(0);
            }

            final int N = messages.size();
            List<NewTimelineMsg> list = new ArrayList<>(N);

            // repeated likes collapse into one entry
            SparseArray<NewTimelineMsg> likeMap = new SparseArray<>();
            NewTimelineMsg item;
            for (Message message : messages) {
                // Every message is cast to TimeLineMsgContent, so the query must return only that
                // content type.
                TimeLineMsgContent content = (TimeLineMsgContent) message.getContent();
                item = new NewTimelineMsg(content);
                switch (content.getMessageType()) {
                    case "COMMENT":
                        break;
                    case "PRAISE":
                        // Three PRAISE messages sharing one like hash code produce a single entry,
                        // taken from the first in the returned order. The later ones skip the add
                        // through continue.
                        if (likeMap.get(item.getLikeHashCode()) != null) {
                            continue;
                        }
                        likeMap.put(item.getLikeHashCode(), item);
                        break;
                    default:
                        break;
                }
                // COMMENT and any other type reach this line and are always added.
                list.add(new NewTimelineMsg(content));
            }
            // The whole item list is replaced, not appended to.
            TimelineMsgAdapter.this.setItems(list);
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMsgHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder itemHolder, int position, Object data) {
        bindMessage((MsgHolder) itemHolder, position, (NewTimelineMsg) data);
    }

    public MsgHolder createMsgHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.timeline_msg_item_layout, parent, false);
        MsgHolder holder = new MsgHolder(itemView);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    public void bindMessage(MsgHolder holder, int position, NewTimelineMsg item) {
        holder.itemView.setTag(R.id.common_data, item);
        TimeLineMsgContent msgContent = item.getContent();
        ImageLoader2.getInstance().displayImage(msgContent.getFromUserHeadUrl(), R.drawable.place_holder, holder.avatarView);
        // Types other than COMMENT and PRAISE get no action text, so only the sender's name is
        // shown.
        String action = "";
        switch (msgContent.getMessageType()) {
            case "COMMENT":
                action = " 评论了您的动态";
                break;
            case "PRAISE":
                action = " 给您点了赞";
                break;
        }
        holder.nameView.setText(String.format(Locale.CHINA, "%1$s%2$s", msgContent.getFromUserName(), action));
        holder.contentView.setText((msgContent.getContent() == null) ? "" : msgContent.getContent());
        // The image view is hidden when there is no image URL, but the load still runs with that
        // URL.
        holder.imageView.setVisibility(TextUtils.isEmpty(msgContent.getImage()) ? View.GONE : View.VISIBLE);
        ImageLoader2.getInstance().displayImage(msgContent.getImage(), R.drawable.place_holder, holder.imageView);
    }

    @Override
    public void onClick(View v) {
        NewTimelineMsg item = null;
        // The instanceof test also covers a missing tag, which leaves item null so the click is
        // ignored.
        if (v.getTag(R.id.common_data) instanceof NewTimelineMsg) {
            item = (NewTimelineMsg) v.getTag(R.id.common_data);
        }
        switch (v.getId()) {
            case R.id.container_id:
                if (item != null && listener != null) {
                    listener.onItemClick(item);
                }
                break;
        }
    }

    static class MsgHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;
        TextView nameView;
        TextView contentView;
        ImageView imageView;

        public MsgHolder(View itemView) {
            super(itemView);
            // The row's id is set here so that onClick can match clicks on the whole row by
            // R.id.container_id.
            itemView.setId(R.id.container_id);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            nameView = (TextView) itemView.findViewById(R.id.name);
            contentView = (TextView) itemView.findViewById(R.id.common_content_id);
            imageView = (ImageView) itemView.findViewById(R.id.common_image_view);
        }
    }
}
