/*
 * Shows schedule entries fed by a WaiterScheduleRequest, each with a name, a time and a forward
 * button. Only the forward button takes clicks: it carries the Schedule as a tag, and onClick
 * passes that Schedule to the inherited item listener.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.BaseListAdapter;
import com.obletix.sanshi.bean.Schedule;
import com.obletix.sanshi.request.WaiterScheduleRequest;

public class ScheduleAdapter extends BaseListAdapter implements View.OnClickListener {

    /**
     * Passes a null empty view to the three-argument constructor.
     */
    public ScheduleAdapter(Context context, WaiterScheduleRequest request) {
        this(context, request, null);
    }

    public ScheduleAdapter(Context context, WaiterScheduleRequest request, View emptyView) {
        super(context, request, emptyView);
    }

    @Override
    public void bindItem(BaseHolder holder, Object data, int position) {
        bindSchedule((ScheduleHolder) holder, (Schedule) data, position);
    }

    @Override
    public BaseHolder createItemHolder(ViewGroup parent, int viewType) {
        return createScheduleHolder(parent, viewType);
    }

    public ScheduleHolder createScheduleHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_item_layout, parent, false);
        ScheduleHolder holder = new ScheduleHolder(itemView);
        // Rows themselves get no click listener; only the forward button reacts.
        holder.forwardView.setOnClickListener(this);
        return holder;
    }

    public void bindSchedule(ScheduleHolder holder, Schedule data, int position) {
        // The tag is set on every bind, so a recycled button always refers to the schedule now
        // shown.
        holder.forwardView.setTag(R.id.common_data, data);
        holder.nameView.setText(data.getName() == null ? "" : data.getName());
        holder.timeView.setText(data.getTime() == null ? "" : data.getTime());
        // Entries whose isForward is false have the button removed from the layout, so they cannot
        // be forwarded.
        holder.forwardView.setVisibility(data.isForward() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks from any view other than the forward button, and taps whose tag is
        // missing or arrive with no listener set.
        switch (v.getId()) {
            case R.id.common_forward:
                Schedule schedule = (Schedule) v.getTag(R.id.common_data);
                if (schedule != null && listener != null)
                    listener.onItemClick(schedule);
                break;
            default:
                break;
        }
    }

    static class ScheduleHolder extends BaseHolder {
        TextView nameView;
        TextView timeView;
        View forwardView;

        public ScheduleHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            timeView = (TextView) itemView.findViewById(R.id.time_id);
            forwardView = itemView.findViewById(R.id.common_forward);
        }
    }
}
