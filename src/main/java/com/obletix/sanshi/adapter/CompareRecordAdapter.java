/*
 * Shows a list of compare-history records, one name per row, and reports a tapped row's record to
 * the listener inherited from the base adapter. Holders are built once, with the adapter as their
 * click handler. Each bind stores the current record on the name view's tag, so a click on a
 * recycled row resolves to the record last bound there.
 */
package com.obletix.sanshi.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.bean.CompareHistory;

public class CompareRecordAdapter extends BaseRecycleAdapter implements View.OnClickListener {

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, Object object) {
        bindHolder((CompareRecordHolder) holder, position, (CompareHistory) object);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public CompareRecordHolder createHolder(ViewGroup parent, int viewType) {
        CompareRecordHolder holder = new CompareRecordHolder(
                LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.simple_forward_item_layout, parent, false)
        );
        // One listener is set per holder at creation rather than on each bind; the record itself
        // travels through the view tag.
        holder.nameView.setOnClickListener(this);

        return holder;
    }


    public void bindHolder(CompareRecordHolder holder, int position, CompareHistory item) {
        holder.nameView.setTag(R.id.common_data, item);
        holder.nameView.setText(item.getAllName());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.name:
                // A click before any bind leaves the tag null, and the null check then drops the
                // event.
                CompareHistory item = (CompareHistory) v.getTag(R.id.common_data);
                if (item != null && listener != null) {
                    listener.onItemClick(item);
                }
                break;
        }
    }

    static class CompareRecordHolder extends RecyclerView.ViewHolder {
        TextView nameView;


        public CompareRecordHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);

        }
    }

}
