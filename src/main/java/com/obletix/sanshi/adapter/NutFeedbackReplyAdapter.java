/*
 * Shows feedback replies as rows with avatar, name and reply text, read straight from the list
 * passed to the constructor. The list reference is stored, not copied, so changes made to it
 * elsewhere only show after the adapter is notified.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.bean.NutFeedbackDetailBean;
import com.obletix.sanshi.imageLoader.ImageLoader2;

import java.util.List;

public class NutFeedbackReplyAdapter extends RecyclerView.Adapter<NutFeedbackReplyAdapter.ReplyHolder> {

    private List<NutFeedbackDetailBean.ReplyBean> replies;
    private Context context;

    /**
     * Both arguments are needed later: the context for inflating rows and the list for every bind
     * and count, so replies must not be null.
     */
    public NutFeedbackReplyAdapter(Context context, List<NutFeedbackDetailBean.ReplyBean> replies) {
        this.replies = replies;
        this.context = context;
    }

    @Override
    public ReplyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReplyHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_feedback_reply, parent, false));
    }

    @Override
    public void onBindViewHolder(ReplyHolder holder, int position) {
        // The default avatar drawable is the placeholder while the head image loads.
        ImageLoader2.getInstance().displayImage(replies.get(position).getHeadUrl(), R.drawable.rc_ext_realtime_default_avatar, holder.avatarView);
        holder.nameView.setText(replies.get(position).getName());
        holder.replyView.setText(replies.get(position).getReply());
    }

    @Override
    public int getItemCount() {
        // The row count is always the current size of the shared list.
        return replies.size();
    }

    static class ReplyHolder extends RecyclerView.ViewHolder{

        private ImageView avatarView;
        private TextView nameView;
        private TextView replyView;

        public ReplyHolder(View itemView) {
            super(itemView);

            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            nameView = (TextView) itemView.findViewById(R.id.name);
            replyView = (TextView) itemView.findViewById(R.id.tv_answer);

        }
    }
}
