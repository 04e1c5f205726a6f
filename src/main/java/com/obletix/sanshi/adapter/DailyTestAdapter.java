/*
 * Lists DailyPhotoBean entries from a list given at construction and fills only the date text of
 * each row. The row count is the list size, and rows are inflated with a context from a static
 * utility rather than from the parent view.
 */
package com.obletix.sanshi.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.bean.DailyPhotoBean;
import com.umeng.socialize.utils.ContextUtil;

import java.util.List;

public class DailyTestAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is stored as given, so later changes to it appear only after the adapter
     * is notified.
     */
    private List<DailyPhotoBean> photos;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public DailyTestAdapter(List<DailyPhotoBean> photos) {
        this.photos = photos;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(ContextUtil.getContext())
                .inflate(R.layout.layout_daily_photo_item, parent, false));
    }

    public void bindHolder(ViewHolder holder, int position) {
        // Reads straight from the list by position, so the position must stay below getItemCount.
        holder.dateView.setText(photos.get(position).getCreatedate());
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;

        public ViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.photo_date);

        }
    }
}
