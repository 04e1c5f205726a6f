/*
 * Shows auto-reply texts from a request as rows whose modify and delete buttons appear only in
 * edit mode. setEditable switches the mode and rebinds all rows. bindReply shows or hides the
 * buttons and tags them with the row's bean. onClick tells the buttons apart by id and forwards
 * the tagged bean to the single callback registered with addListener.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.PageAdapter;
import com.obletix.sanshi.bean.AutoReplyBean;
import com.obletix.sanshi.request.AutoReplyRequest;

public class AutoReplyAdapter extends PageAdapter implements View.OnClickListener {
    /**
     * Starts false, so rows show no buttons until setEditable(true) is called.
     */
    private boolean editable = false;
    private AutoReplyCallback<AutoReplyBean> callback;

    public AutoReplyAdapter(@android.support.annotation.NonNull Context context, AutoReplyRequest provider) {
        super(context, provider);
    }

    @Override
    public AutoReplyHolder createItemHolder(ViewGroup parent, int type) {
        return new AutoReplyHolder(LayoutInflater.from(getContext()).
                inflate(R.layout.item_auto_reply, parent, false));
    }

    public void bindReply(AutoReplyHolder holder, AutoReplyBean bean, int position) {
        holder.contentView.setText(bean.getReplyContent());

        // Both branches set visibility, so a recycled row never keeps the state from the mode it
        // was last bound in.
        if (editable) {
            holder.modifyView.setVisibility(View.VISIBLE);
            holder.deleteView.setVisibility(View.VISIBLE);
        } else {
            holder.modifyView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.GONE);
        }
        // Tags and listeners are set even while the buttons are hidden, so turning edit mode on
        // needs only the rebind that setEditable triggers.
        holder.modifyView.setTag(bean);
        holder.deleteView.setTag(bean);
        holder.modifyView.setOnClickListener(this);
        holder.deleteView.setOnClickListener(this);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Rebinds every shown row so that button visibility follows the new mode at once.
        notifyDataSetChanged();
    }

    public void addListener(AutoReplyCallback<AutoReplyBean> listener) {
        // Replaces any earlier callback because only one is kept; clicks are ignored while it is
        // null.
        this.callback = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_modify:
                if (callback != null) callback.onModify(((AutoReplyBean) v.getTag()));
                break;
            case R.id.tv_delete:
                if (callback != null) callback.onDelete(((AutoReplyBean) v.getTag()));
                break;
        }
    }

    @Override
    public void bindItem(BaseHolder holder, Object data, int position) {
        bindReply((AutoReplyHolder) holder, (AutoReplyBean) data, position);
    }

    static class AutoReplyHolder extends BaseHolder {
        private TextView contentView;
        private TextView modifyView;
        private TextView deleteView;

        public AutoReplyHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.content);
            modifyView = (TextView) itemView.findViewById(R.id.tv_modify);
            deleteView = (TextView) itemView.findViewById(R.id.tv_delete);
        }
    }

    public interface AutoReplyCallback<B> {
        void onModify(B bean);

        void onDelete(B bean);
    }
}
