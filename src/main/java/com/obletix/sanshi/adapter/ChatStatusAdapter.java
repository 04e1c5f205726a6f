/*
 * Lists auto-reply texts page by page and marks one of them with a check icon. The starting mark
 * is the id saved in SessionPrefs. Tapping a row moves the mark to that reply, redraws the list
 * and notifies the listener. clearSelection removes the mark.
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
import com.obletix.sanshi.bean.AutoReplyBean;
import com.obletix.sanshi.prefs.SessionPrefs;
import com.obletix.sanshi.request.AutoReplyRequest;

public class ChatStatusAdapter extends PageAdapter implements View.OnClickListener {
    /**
     * -1 means no reply is marked. The constructor replaces it with the stored auto-reply id.
     */
    private int selectedId = -1;

    public ChatStatusAdapter(@NonNull Context context, AutoReplyRequest dataSource) {
        super(context, dataSource);
        selectedId = new SessionPrefs(context).getAutoReplyId();
    }

    @Override
    public void bindItem(BaseHolder holder, Object item, int position) {
        bindStatus((StatusViewHolder) holder, (AutoReplyBean) item, position);
    }

    @Override
    public BaseHolder createItemHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public StatusViewHolder createHolder(ViewGroup parent, int viewType) {
        StatusViewHolder holder = new StatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_chat_status_item, parent, false));
        holder.textView.setOnClickListener(this);
        return holder;
    }

    public void bindStatus(StatusViewHolder holder, AutoReplyBean item, int position) {
        holder.textView.setTag(R.id.common_data, item);
        holder.textView.setText(item.getReplyContent() == null ? "" : item.getReplyContent());
        // The check drawable goes in the right-hand slot. Passing 0 clears it on recycled rows
        // that are no longer selected.
        holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, (selectedId == item.getId()) ? R.drawable.ic_finish_check : 0, 0);
    }

    @Override
    public void onClick(View v) {
        // The selection is updated and the list redrawn before the listener is called, so the
        // check has moved by the time the listener runs.
        switch (v.getId()) {
            case R.id.common_text_view:
                AutoReplyBean item = (AutoReplyBean) v.getTag(R.id.common_data);
                if (item != null) {
                    selectedId = item.getId();
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
                break;
        }
    }

    /**
     * Only the in-memory mark is cleared here. Nothing is written back to SessionPrefs.
     */
    public void clearSelection() {
        selectedId = -1;
        notifyDataSetChanged();
    }

    static class StatusViewHolder extends BaseHolder {
        TextView textView;
        public StatusViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.common_text_view);
        }
    }
}
