/*
 * Lists TimeRange2 entries as date-and-time rows, each with one action button: the last row's
 * button adds a new range and every other row's button deletes its own. bindTimeRange writes the
 * range, its position and the chosen icon resource into view tags, and onClick reads them back, so
 * the icon tag also selects the action. A tap on the time text goes to the optional ItemListener
 * with the range and its bound position. The add/delete choice depends on which row is last, so
 * both actions redraw the whole list with notifyDataSetChanged and every row's icon is recomputed.
 */
package com.obletix.sanshi.adapter;

import org.threeten.bp.LocalDateTime;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.bean.TimeRange2;

import java.util.Locale;

/**
 * Description: 时间段管理的Adapter
 */
public class EditTimeRangeAdapter extends BaseRecycleAdapter implements View.OnClickListener {
    static class TimeRangeHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView actionButton;

        public TimeRangeHolder(View itemView) {
            super(itemView);
            timeText = ((TextView) itemView.findViewById(R.id.time_id));
            actionButton = ((TextView) itemView.findViewById(R.id.common_add));
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position, Object timeRange) {
        bindTimeRange((TimeRangeHolder) viewHolder, position, (TimeRange2) timeRange);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Listeners are attached once per holder; each bind only refreshes the text, icon and tags.
     */
    public TimeRangeHolder createHolder(ViewGroup parent, int viewType) {
        TimeRangeHolder holder = new TimeRangeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_referral_item_layout, parent, false));
        holder.timeText.setOnClickListener(this);
        holder.actionButton.setOnClickListener(this);
        return holder;
    }

    /**
     * Only the start's date is printed, followed by the start and end clock times, so the end's
     * date never appears. Example: a start at 09:00 and an end at 12:00 give the date followed by
     * "  09:00-12:00".
     */
    public void bindTimeRange(TimeRangeHolder holder, int position, TimeRange2 timeRange) {
        // Default is add; rows other than the last are switched to delete below.
        int icon = R.drawable.add_time;
        String timeInfo = String.format(Locale.CHINA, "%04d-%02d-%02d  %02d:%02d-%02d:%02d",
                timeRange.getStarTime().getYear(), timeRange.getStarTime().getMonthValue(), timeRange.getStarTime().getDayOfMonth(),
                timeRange.getStarTime().getHour(), timeRange.getStarTime().getMinute(),
                timeRange.getEndTime().getHour(), timeRange.getEndTime().getMinute());

        holder.timeText.setText(timeInfo);
        holder.timeText.setTag(R.id.common_data, timeRange);
        holder.timeText.setTag(R.id.common_position, position);

        // only the last item offers "add", all others offer "delete"
        if ((getItems().size() >= 2)) {
            // With one item the size test fails and that row keeps add. With three items,
            // positions 0 and 1 get delete and position 2 keeps add.
            if (position != getItems().size() - 1) {
                icon = R.drawable.delete_time;
            }
        }

        // The icon is drawn at the right edge of the button. The same resource id is tagged under
        // common_id, so onClick knows which action the button currently stands for.
        holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
        holder.actionButton.setTag(R.id.common_data, timeRange);
        holder.actionButton.setTag(R.id.common_id, icon);
        holder.actionButton.setTag(R.id.common_position, position);
    }

    @Override
    public void onClick(View v) {
        // Both clickable views carry a position tag from their last bind, so this unboxing works
        // for either view.
        int position = (int) v.getTag(R.id.common_position);
        TimeRange2 range = (TimeRange2) v.getTag(R.id.common_data);
        if (range == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.time_id:
                if (itemListener != null) {
                    itemListener.onTimeClick(range, position);
                }
                break;
            case R.id.common_add:
                int icon = (int) v.getTag(R.id.common_id);
                if (icon == R.drawable.add_time) {
                    // A new range runs from today 09:00:00.000 to 12:00:00.000 local time: now()
                    // is truncated to nine o'clock and three hours are added.
                    LocalDateTime start = LocalDateTime.now().withHour(9).withMinute(0).withSecond(0).withNano(0);
                    LocalDateTime end = start.plusHours(3L);
                    addItem(new TimeRange2(start, end));
                    notifyDataSetChanged();
                } else if (icon == R.drawable.delete_time) {
                    // Deletion works on the tagged object itself, so the position tag plays no
                    // part here.
                    removeItem(range);
                    notifyDataSetChanged();
                }
                break;
        }
    }

    public interface ItemListener {
        void onTimeClick(TimeRange2 range, int position);
    }

    /**
     * Optional; when null, taps on the time text are ignored.
     */
    private ItemListener itemListener;

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }
}
