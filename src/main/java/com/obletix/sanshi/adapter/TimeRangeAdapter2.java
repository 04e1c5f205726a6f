/*
 * Lists time slots on top of BaseListAdapter with a FurtherDiaTimeRangeRequest and allows multiple
 * selection. Each row's selector view carries the slot and its adapter position as tags. A tap
 * toggles the slot in a SparseArray keyed by slot id and redraws only that row, and bindRange
 * restores the selected state from the array.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.BaseListAdapter;
import com.obletix.sanshi.bean.TimeRange2;
import com.obletix.sanshi.request.FurtherDiaTimeRangeRequest;

import java.util.Locale;

public class TimeRangeAdapter2 extends BaseListAdapter implements View.OnClickListener {

    /**
     * Keyed by slot id, so two slots with the same id count as one selection.
     */
    private SparseArray<TimeRange2> selectedRanges = new SparseArray<>();

    public TimeRangeAdapter2(Context context, FurtherDiaTimeRangeRequest request) {
        super(context, request);
    }

    @Override
    public BaseHolder createItemHolder(ViewGroup parent, int viewType) {
        return createTimeHolder(parent, viewType);
    }

    @Override
    public void bindItem(BaseHolder itemHolder, Object data, int position) {
        bindRange((AssistTimeHolder) itemHolder, (TimeRange2) data, position);
    }

    public AssistTimeHolder createTimeHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.assist_time_item_layout, parent, false);
        AssistTimeHolder holder = new AssistTimeHolder(itemView);
        holder.selectedView.setOnClickListener(this);
        return holder;
    }

    public void bindRange(AssistTimeHolder holder, TimeRange2 item, int position) {
        holder.selectedView.setTag(R.id.common_data, item);
        // The bound position is stored so onClick can refresh only this row.
        holder.selectedView.setTag(R.id.common_position, position);
        boolean selected = selectedRanges.get(item.getId()) != null;
        holder.selectedView.setSelected(selected);
        // Fields are zero-padded, the year to four digits and the rest to two. The end time shows
        // only hour and minute, so the text carries the start's date alone. A 9:05 start and a
        // 10:30 end give 09:05-10:30.
        String text = String.format(Locale.CHINA, "%04d-%02d-%02d  %02d:%02d-%02d:%02d",
                item.getStarTime().getYear(), item.getStarTime().getMonthValue(), item.getStarTime().getDayOfMonth(),
                item.getStarTime().getHour(), item.getStarTime().getMinute(),
                item.getEndTime().getHour(), item.getEndTime().getMinute());
        holder.timeView.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_selected:
                TimeRange2 currentRange = (TimeRange2) v.getTag(R.id.common_data);
                int position = (int) v.getTag(R.id.common_position);

                if (currentRange == null) {
                    return;
                }

                if (selectedRanges.get(currentRange.getId()) == null) {
                    selectedRanges.put(currentRange.getId(), currentRange);
                } else {
                    selectedRanges.delete(currentRange.getId());
                }

                // Only this row is redrawn, using the position saved at its last bind.
                notifyItemChanged(position);
                break;
        }
    }

    /**
     * The live array is returned, so callers read or change the selection directly.
     */
    public SparseArray<TimeRange2> getSelectedRanges() {
        return selectedRanges;
    }

    static class AssistTimeHolder extends BaseHolder {

        View selectedView;
        TextView timeView;

        public AssistTimeHolder(View itemView) {
            super(itemView);
            selectedView = itemView.findViewById(R.id.common_selected);
            timeView = (TextView) itemView.findViewById(R.id.time_id);
        }
    }
}
