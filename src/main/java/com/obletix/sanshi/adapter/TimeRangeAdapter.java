/*
 * Shows time ranges as selectable text items with multiple selection. The selection lives in a
 * SparseArray keyed by each range's hashCode. A tap reads the range from the view tag, toggles its
 * entry, and redraws the whole list so that bindRange marks each item selected or not.
 */
package com.obletix.sanshi.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.bean.TimeRange;

import java.util.ArrayList;
import java.util.List;

public class TimeRangeAdapter extends BaseRecycleAdapter implements View.OnClickListener {

    /**
     * Ranges with equal hashCode share one key, so selecting one of them marks all of them as
     * selected.
     */
    private SparseArray<TimeRange> selectedRanges = new SparseArray<>();

    public TimeRangeAdapter() {
        this(new ArrayList<TimeRange>(0));
    }

    public TimeRangeAdapter(List<TimeRange> typeItems) {
        super(typeItems);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRangeHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder itemHolder, int position, Object data) {
        bindRange((RangeHolder) itemHolder, position, (TimeRange) data);
    }

    public RangeHolder createRangeHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_range_item_layout, parent, false);
        RangeHolder holder = new RangeHolder(itemView);
        holder.rangeView.setOnClickListener(this);
        return holder;
    }

    public void bindRange(RangeHolder holder, int position, TimeRange item) {
        holder.rangeView.setTag(R.id.common_data, item);
        holder.rangeView.setText(item.getFormatTime());
        // The selection is checked again on each bind, so a recycled view never keeps an old
        // selected state.
        holder.rangeView.setSelected(selectedRanges.get(item.hashCode()) != null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_range_id:
                TimeRange currentRange = (TimeRange) v.getTag(R.id.common_data);
                if (currentRange == null) {
                    return;
                }
                toggleRange(currentRange);
                // The whole list is redrawn because a toggle can change other items too, as the
                // single-choice subclass does when it clears the selection.
                notifyDataSetChanged();
                break;
        }
    }

    /**
     * Subclasses override this to change the selection around the toggle. A range already present
     * is removed, and an absent one is added.
     */
    protected void toggleRange(TimeRange currentRange) {
        if (selectedRanges.get(currentRange.hashCode()) == null) {
            selectedRanges.put(currentRange.hashCode(), currentRange);
        } else {
            selectedRanges.delete(currentRange.hashCode());
        }
    }

    /**
     * Returns the live array, not a copy, so changes made through it show at the next redraw.
     */
    public SparseArray<TimeRange> getSelectedRanges() {
        return selectedRanges;
    }

    static class RangeHolder extends RecyclerView.ViewHolder {

        TextView rangeView;

        public RangeHolder(View itemView) {
            super(itemView);
            rangeView = (TextView) itemView.findViewById(R.id.time_range_id);
        }
    }
}
