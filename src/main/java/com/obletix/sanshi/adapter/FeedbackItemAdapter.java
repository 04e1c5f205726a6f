/*
 * Shows pages of FeedbackBean entries, loaded through the PagedRequest given to the PageAdapter
 * base, in one of two layouts chosen once at construction. When the session role is 1 (simple
 * mode), a reply-status badge is shown and the reply text is toggled against the view-reply text.
 * Otherwise the badge shows the feedback type, a line shows the feedback target, and the no-reply
 * text is toggled against view-reply. All switching on the server's status strings happens in
 * FeedbackHolder; bindFeedback only chooses which of its update methods to call. Row taps go to
 * the base class's listener with the bound bean.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.PageAdapter;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.FeedbackBean;
import com.obletix.sanshi.request.PagedRequest;

/**
 * Feedback Item Adapter
 * <p>
 * page mode only
 */
public class FeedbackItemAdapter extends PageAdapter {

    /**
     * Set once in the constructor; a later role change in the session does not affect an adapter
     * that already exists.
     */
    private boolean simpleMode = false;

    /**
     * Caches the seven TextViews of one feedback row. Each update method switches on a trimmed
     * string and leaves the views untouched for values it does not recognise, so a recycled row
     * then keeps what the previous item set.
     */
    static class FeedbackHolder extends BaseHolder {

        private TextView targetText;
        private TextView statusText;
        private TextView descriptionText;
        private TextView dateText;

        private TextView replyText;
        private TextView viewReplyText;
        private TextView noReplyText;


        public FeedbackHolder(View view) {
            super(view);
            targetText = (TextView) view.findViewById(R.id.tv_target);
            statusText = (TextView) view.findViewById(R.id.common_status);
            descriptionText = (TextView) view.findViewById(R.id.tv_description);
            dateText = (TextView) view.findViewById(R.id.tvDate);
            replyText = (TextView) view.findViewById(R.id.tvReply);
            viewReplyText = (TextView) view.findViewById(R.id.tv_view_reply);
            noReplyText = (TextView) view.findViewById(R.id.tv_no_reply);
        }

        /**
         * Maps the reply status to 0 or 1, leaving -1 for unknown values, then shows view-reply
         * for 0 and hides it for 1. simpleStatus picks the companion view shown opposite it:
         * replyText in simple mode, noReplyText otherwise. Example: " NO_REPLY " trims to
         * NO_REPLY, giving method 1, so view-reply is hidden and the companion is shown. status
         * must be non-null because trim is called on it.
         */
        void updateReplyVisibility(String status, boolean simpleStatus) {
            int method = -1;
            if (simpleStatus) {
                switch (status.trim()) {
                    case "HAS_REPLY":
                        method = 0;
                        break;
                    case "NO_REPLY":
                        method = 1;
                        break;
                }
                switch (method) {
                    case 0:
                        viewReplyText.setVisibility(View.VISIBLE);
                        replyText.setVisibility(View.GONE);
                        break;
                    case 1:
                        viewReplyText.setVisibility(View.GONE);
                        replyText.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                switch (status.trim()) {
                    case "HAS_REPLY":
                        method = 0;
                        break;
                    case "NO_REPLY":
                        method = 1;
                        break;
                }
                switch (method) {
                    case 0:
                        viewReplyText.setVisibility(View.VISIBLE);
                        noReplyText.setVisibility(View.GONE);
                        break;
                    case 1:
                        viewReplyText.setVisibility(View.GONE);
                        noReplyText.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        /**
         * Used only in simple mode. It writes the same statusText badge that updateFeedbackType
         * writes in the other mode, so only one of the two ever sets the badge for a given
         * adapter.
         */
        void updateReplyStatus(String status) {
            switch (status.trim()) {
                case "HAS_REPLY":
                    statusText.setBackgroundColor(0xFFFF4141);
                    statusText.setText("\u5df2\u56de\u590d");
                    break;
                case "NO_REPLY":
                    statusText.setBackgroundColor(0xFF00D1A4);
                    statusText.setText("\u672a\u56de\u590d");
                    break;
            }
        }

        /**
         * Badge for the feedback type, used outside simple mode; type must be non-null.
         */
        void updateFeedbackType(String type) {
            switch (type.trim()) {
                case "TARGETED":
                    statusText.setBackgroundColor(0xFFFF4141);
                    statusText.setText("\u9488\u5bf9\u6027");
                    break;
                case "EXTENSIVE":
                    statusText.setBackgroundColor(0xFF3AADFF);
                    statusText.setText("\u5e7f\u6cdb\u6027");
                    break;
            }
        }

        /**
         * Sets the target line for the three known target values; target must be non-null.
         */
        void updateFeedbackTarget(String target) {
            switch (target.trim()) {
                case "DOCTOR":
                    targetText.setText("\u53cd\u9988\u7ed9\uff1a\u533b\u5e08");
                    break;
                case "SUPERIOR":
                    targetText.setText("\u53cd\u9988\u7ed9\uff1a\u4e0a\u7ea7");
                    break;
                case "PROFESSIONAL_BUSINESS":
                    targetText.setText("\u53cd\u9988\u7ed9\uff1a\u4e13\u4e1a\u4e8b\u4e1a\u90e8");
                    break;
            }
        }
    }


    @Override
    public void bindItem(BaseHolder itemHolder, Object o, int position) {
        bindFeedback(((FeedbackHolder) itemHolder), (FeedbackBean) o, position);
    }

    @Override
    public BaseHolder createItemHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The role is read here, so the session store must already hold the role when the adapter is
     * built.
     */
    public FeedbackItemAdapter(@NonNull Context context, PagedRequest request) {
        super(context, request);
        simpleMode = AppManager.getInstance().getSessionStore().getRole() == 1;
    }

    /**
     * Inflates with the adapter's own context instead of the parent's.
     */
    public FeedbackHolder createHolder(ViewGroup parent, int viewType) {
        return new FeedbackHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_question_feedback, parent, false));
    }

    /**
     * Description and date are set for every row; the rest depends on simpleMode. A new click
     * listener is created on each bind so that it captures this row's feedback, which is why the
     * parameter is final.
     */
    public void bindFeedback(FeedbackHolder holder, final FeedbackBean feedback, int position) {
        holder.descriptionText.setText(feedback.getProblemDesc());
        holder.dateText.setText(feedback.getCreateTime());
        if (simpleMode) {
            holder.updateReplyVisibility(feedback.getReplyStatus(), simpleMode);
            holder.updateReplyStatus(feedback.getReplyStatus());
        } else {
            holder.updateFeedbackType(feedback.getFeedbackType());
            holder.updateFeedbackTarget(feedback.getFeedbackObject());
            holder.updateReplyVisibility(feedback.getReplyStatus(), simpleMode);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener comes from the base class; when it is unset, taps are ignored.
                if (listener != null) {
                    listener.onItemClick(feedback);
                }
            }
        });
    }
}
