/*
 * Shows a list of HourRange rows, each rendered as a start-to-end clock text plus an edit button,
 * on top of the header/footer adapter base. Holders register this adapter as the click listener
 * for both views, and bindRange stores the row's HourRange as a tag under common_data so onClick
 * can recover it without a position. Tapping the text forwards the range to the
 * RangeClickListener. Tapping edit hands it to the EditListener and then removes it from the list,
 * so it is not shown again until it is added back, for example through addRange.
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
import com.obletix.sanshi.bean.HourRange;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Description:  时间段的编辑器
 */
public class EditTimeAdapter extends HeaderFooterAdapter implements View.OnClickListener {


    /**
     * Optional; when null, taps on the range text do nothing.
     */
    private RangeClickListener rangeClickListener;
    /**
     * Optional; when null, taps on the edit button neither notify anyone nor remove the row.
     */
    private EditListener editListener;

    public interface RangeClickListener {
        void onRangeClick(HourRange range);
    }

    static class RangeHolder extends BaseHolder {
        TextView rangeText;
        TextView editButton;

        public RangeHolder(View itemView) {
            super(itemView);
            rangeText = ((TextView) itemView.findViewById(R.id.time_range_id));
            editButton = ((TextView) itemView.findViewById(R.id.common_edit));
        }
    }

    @Override
    public void bindItem(BaseHolder itemHolder, Object o, int position) {
        bindRange(((EditTimeAdapter.RangeHolder) itemHolder), ((HourRange) o), position);
    }

    @Override
    public BaseHolder createItemHolder(ViewGroup parent, int viewType) {
        return createRangeHolder(parent, viewType);
    }


    /**
     * Starts with an empty ArrayList and no header or footer.
     */
    public EditTimeAdapter() {
        this(new ArrayList(0));
    }

    /**
     * No header or footer; the annotation allows a null list.
     */
    public EditTimeAdapter(@Nullable List hourRanges) {
        this(null, hourRanges, null);
    }

    public EditTimeAdapter(@Nullable View header, @Nullable List hourRanges, @Nullable View footer) {
        super(header, hourRanges, footer);
    }

    /**
     * Listeners are attached once per holder, so rebinding a recycled row only has to refresh its
     * tags and text.
     */
    public RangeHolder createRangeHolder(ViewGroup parent, int viewType) {
        RangeHolder holder = new RangeHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.outpatient_time_footer_item, parent, false)
        );
        holder.rangeText.setOnClickListener(this);
        holder.editButton.setOnClickListener(this);
        return holder;
    }

    /**
     * The range is tagged on both clickable views because onClick identifies the row by tag, not
     * by adapter position. Example: a range from 8:05 to 12:30 shows as "08:05 - 12:30", since
     * every field is zero-padded to two digits.
     */
    public void bindRange(RangeHolder holder, HourRange range, int position) {
        holder.rangeText.setTag(R.id.common_data, range);
        holder.rangeText.setText(String.format(Locale.CHINA, "%02d:%02d - %02d:%02d",
                range.getStartHour(), range.getStartMinute(), range.getEndHour(), range.getEndMinute()));
        holder.editButton.setTag(R.id.common_data, range);
    }

    @Override
    public void onClick(View v) {
        // The edit branch checks this tag for null; the text branch forwards whatever the tag
        // holds.
        HourRange range = (HourRange) v.getTag(R.id.common_data);
        switch (v.getId()) {
            case R.id.common_edit:
                if (range != null && editListener != null) {
                    // The listener is called before removeItem, while the range is still in the
                    // list.
                    editListener.onRangeEdit(range);
                    removeItem(range);
                }
                break;
            case R.id.time_range_id:
                if (rangeClickListener != null) {
                    rangeClickListener.onRangeClick(range);
                }
                break;
        }
    }

    /**
     * New ranges go to the top of the list, and the whole list is redrawn rather than a single
     * inserted row.
     */
    public void addRange(HourRange range) {
        getItems().add(0, range);
        notifyDataSetChanged();
    }

    /**
     * Overwrites the entry at position in the base item list; an index outside that list makes
     * List.set throw.
     */
    public void replaceRange(int position, HourRange range) {
        getItems().set(position, range);
        notifyDataSetChanged();
    }

    public void setRangeClickListener(RangeClickListener rangeClickListener) {
        this.rangeClickListener = rangeClickListener;
    }

    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    public interface EditListener {
        void onRangeEdit(HourRange range);
    }
}
