/*
 * Lists workbench messages held by the RongIM client under a header view and lets the user delete
 * a message or open its content. loadHistoryMessages fetches the private conversation with a
 * configured system user, keeps only messages whose content is a WorkbenchContent, and rebuilds
 * the list from them. Each row tags its delete and content views with its WorkMsg at bind time.
 * onClick reads that tag either to delete the message through RongIM, removing the row once the
 * call succeeds, or to pass the content to the listener set by addListener. The constructor starts
 * with an empty list, so nothing shows until the history is loaded.
 */
package com.obletix.sanshi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.HeaderFooterAdapter;
import com.obletix.sanshi.bean.WorkMsg;
import com.obletix.sanshi.config.AppConfig;
import com.obletix.sanshi.receiver.WorkbenchContent;
import com.obletix.sanshi.util.AppHelper;
import com.obletix.sanshi.util.LogUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WorkbenchAdapter extends HeaderFooterAdapter implements View.OnClickListener {

    public WorkbenchAdapter(View header){
        super(header,new ArrayList<>(0),null);
    }
    @Override
    public void bindItem(BaseHolder holder, Object obj, int position) {
        bindMessage((ViewHolder)holder,(WorkMsg)obj,position);
    }




    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.container_workbench_msg_item, parent, false));
        holder.itemView.setOnClickListener(this);
        holder.deleteView.setOnClickListener(this);
        holder.contentView.setOnClickListener(this);
        return holder;
    }

    @Override
    public BaseHolder createItemHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void bindMessage(ViewHolder holder, WorkMsg msg, int position) {
        // Both clickable children carry the message, which is how onClick finds the message that
        // was tapped.
        holder.contentView.setTag(R.id.common_data, msg);
        holder.deleteView.setTag(R.id.common_data,msg);
        holder.nameView.setText(msg.getName() == null ? "" : msg.getName());
        // Formats the one time value as year-month-day hour:minute; each %< reuses the same
        // argument instead of taking the next one.
        holder.timeView.setText(String.format(Locale.CHINA, "%tY-%<tm-%<td %<tH:%<tM", msg.getTime()));
        holder.contentText.setText(msg.getContent() == null ? "" : msg.getContent());
        // A null type maps to the empty string, so it falls to the default icon instead of failing
        // in the String switch.
        switch (msg.getType() == null ? "" : msg.getType()) {
            case "SystemMessage":
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.system_notice_ic, 0, 0, 0);
                break;
            case "WorkAssistant":
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.work_assistance_ic, 0, 0, 0);
                break;
            default:
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.system_notice_ic, 0, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        final WorkMsg msg = (WorkMsg)v.getTag(R.id.common_data);
        if(msg!=null){
            switch (v.getId()){
                case R.id.common_delete:
                    // Deletes by the RongIM message id stored in WorkMsg; the row is removed only
                    // from the success callback, so a failed delete only logs and leaves the row
                    // in place.
                    RongIM.getInstance().deleteMessages(new int[]{msg.getId()}, new RongIMClient.ResultCallback() {
                        @Override
                        public void onSuccess(Object success) {
                            // onDeleted removes the row whatever the Boolean result is.
                            onDeleted((Boolean) success);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            LogUtil.log("WorkbenchAdapter", "Failed to delete workbench message: " + errorCode);
                        }

                        public void onDeleted(Boolean bool) {
                            removeItem(msg);
                        }
                    });
                    break;
                // Only the content area opens the message; the tap is dropped when the message has
                // no WorkbenchContent or no listener is registered.
                case  R.id.smContentView:
                    WorkbenchContent content = msg.getWorkbenchContent();
                    if(content!=null &&listener11!=null){
                        listener11.onContentClick(content);
                    }
                    break;

            }
        }
    }

    public void loadHistoryMessages(){
        // The other party in the conversation is read from the config key systemWorkMessageUserId.
        String targetId = AppConfig.getInstance().getString("systemWorkMessageUserId");
        // Asks for at most 99 messages, passing -1 as the starting message id.
        RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, -1, 99, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object success) {
                onHistoryLoaded((List<Message>) success);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.log("WorkbenchAdapter", "Failed to load workbench message history: " + errorCode);
            }
            public void onHistoryLoaded(List<Message> messages){
                if (messages != null) {
                    // The list is cleared only when a result arrives, so a null result keeps the
                    // current rows; messages with other content types are skipped.
                    clearItems();
                    for(Message message:messages){
                        if(message.getContent() instanceof WorkbenchContent){
                            WorkbenchContent content = (WorkbenchContent) message.getContent();
                            // The row name is a title derived from the content's message type, and
                            // the WorkMsg id is the RongIM message id that delete uses later.
                            WorkMsg msg = new WorkMsg(message.getMessageId(), AppHelper.getMessageTypeTitle(content.getMessageType()), content.getPushDate(), content.getMessage(), content.getMessageType());
                            msg.setWorkbenchContent(content);
                            addItem(msg);
                        }
                    }
                }

            }
        });

    }


    public interface ContentListener{
        void onContentClick(WorkbenchContent content);
    }


    public class ViewHolder extends BaseHolder {


        View deleteView,contentView;
        TextView nameView,timeView,contentText;

        public ViewHolder(View itemView) {
            super(itemView);
            // The delete button sits inside the right-hand swipe menu, so it is looked up within
            // that container.
            deleteView = itemView.findViewById(R.id.smMenuViewRight).findViewById(R.id.common_delete);
            contentView = itemView.findViewById(R.id.smContentView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            timeView = (TextView) itemView.findViewById(R.id.time_id);
            contentText = (TextView) itemView.findViewById(R.id.common_content_id);
        }
    }
    /**
     * Holds a single content listener; addListener replaces any earlier one.
     */
    private ContentListener listener11;
    public void addListener(ContentListener listener){
        this.listener11 = listener;
    }
}
