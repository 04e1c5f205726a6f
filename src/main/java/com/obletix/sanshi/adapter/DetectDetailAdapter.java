/*
 * Renders detect-detail items as name and value rows below an optional header, using the
 * header/footer base adapter. The data list and the header view may both be null. Binding casts
 * each item and holder to its concrete type and shows a null name or value as an empty string.
 */
package com.obletix.sanshi.adapter;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.HeaderFooterAdapter;
import com.obletix.sanshi.bean.DetectDetailItem;

import java.util.List;

public class DetectDetailAdapter extends HeaderFooterAdapter {


    @Override
    public void bindItem(BaseHolder holder, Object object, int position) {
        bindHolder((DetectDetailHolder) holder, (DetectDetailItem) object, position);
    }

    @Override
    public BaseHolder createItemHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public DetectDetailAdapter(@Nullable List<DetectDetailItem> data, @Nullable View headerView) {
        super(null, data, headerView);
    }

    public DetectDetailHolder createHolder(ViewGroup parent, int viewType) {
        return new DetectDetailHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.detect_detail_item, parent, false));
    }

    public void bindHolder(DetectDetailHolder holder, DetectDetailItem item, int position) {
        holder.nameView.setText(item.getName() == null ? "" : item.getName());
        holder.valueView.setText(item.getValue() == null ? "" : item.getValue());
    }

    /**
     * Looks up the two text views once in the inflated row, so binds don't repeat the lookup.
     */
    static class DetectDetailHolder extends BaseHolder {
        TextView nameView, valueView;

        public DetectDetailHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            valueView = (TextView) itemView.findViewById(R.id.value);
        }
    }
}
