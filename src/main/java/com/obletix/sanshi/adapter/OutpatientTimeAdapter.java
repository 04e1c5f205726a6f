/*
 * Shows outpatient time slots with a select mark, time range, service type and patient count, and
 * keeps a selection in a SparseArray keyed by each item's hashCode. Taps on the select mark toggle
 * the selection, which toggleSelection also writes to the slot's TimeSchedule isUse flag. Taps on
 * type or count go to their own listeners. Construction and addItems keep the isUse flags and the
 * selection in step: the first seeds the selection from the flags, the second sets the flags from
 * the selection. removeItem, replaceTime and the other helpers change only the selection map.
 */
package com.obletix.sanshi.adapter;

import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.HeaderFooterAdapter;
import com.obletix.sanshi.bean.OutpatientTime;
import com.obletix.sanshi.bean.TimeSchedule;
import com.obletix.sanshi.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class OutpatientTimeAdapter extends HeaderFooterAdapter<OutpatientTime, OutpatientTimeAdapter.TimeHolder>
        implements View.OnClickListener{


    private TypeClickListener typeListener;
    private CountClickListener countListener;

    /**
     * Items with equal hashCode share one entry, so they are selected or cleared together.
     */
    protected SparseArray<OutpatientTime> selectedTimes = new SparseArray<>();


    /**
     * The list is raw-typed; any element that is not an OutpatientTime fails when the constructor
     * loop casts it.
     */
    public OutpatientTimeAdapter(@Nullable List items){
        this(items, null);
    }

    /**
     * No header view is used.
     */
    public OutpatientTimeAdapter(@Nullable List<OutpatientTime> items, @Nullable View footerView) {
        this(null, items, footerView);
    }

    public OutpatientTimeAdapter(@Nullable View headerView, @Nullable List items, @Nullable View footerView) {
        super(headerView, items, footerView);

        // Every slot whose data source is marked in use starts out selected; a null list starts
        // with no selection.
        if (items != null) {
            for (OutpatientTime item : (List<OutpatientTime>) items) {
                if (item.getDataSource() != null && item.getDataSource().isUse()) {
                    selectedTimes.put(item.hashCode(), item);
                }
            }
        }
    }

    @Override
    public OutpatientTimeAdapter.TimeHolder createItemHolder(ViewGroup parent, int type) {
        OutpatientTimeAdapter.TimeHolder timeHolder = new OutpatientTimeAdapter.TimeHolder
                (LayoutInflater.from(parent.getContext()).inflate(R.layout.select_outpatient_time_item_layout, parent, false));
        // All rows share this adapter as click handler for the three views; bindItem's tags tell
        // onClick which slot was tapped.
        timeHolder.selectedView.setOnClickListener(this);
        timeHolder.typeView.setOnClickListener(this);
        timeHolder.countView.setOnClickListener(this);
        return timeHolder;
    }

    @Override
    public void bindItem(OutpatientTimeAdapter.TimeHolder holder, OutpatientTime model, int position) {
        holder.selectedView.setTag(R.id.common_data, model);
        holder.typeView.setTag(R.id.common_data, model);
        holder.countView.setTag(R.id.common_data, model);


        //是否被选中
        int isSelectedResId = selectedTimes.get(model.hashCode()) != null ?
                R.drawable.selected_blue_ic : R.drawable.selected_white_ic2;
        // The blue mark drawable marks a selected slot and the white one an unselected slot,
        // placed left of the text.
        holder.selectedView.setCompoundDrawablesWithIntrinsicBounds(isSelectedResId, 0, 0, 0);
        holder.timeView.setText(model.getTimeRange() == null ? "" : model.getTimeRange());
        // String.valueOf turns whatever label AppHelper returns into text.
        holder.typeView.setText(String.valueOf(AppHelper.getServiceTypeLabel(model.getType())));
        holder.countView.setText(String.valueOf(model.getPatientCount()));
    }

    @Override
    public void onClick(View v) {

        // Each of the three clickable views carries the model under the same tag key, so one
        // lookup serves every case.
        OutpatientTime model = (OutpatientTime)v.getTag(R.id.common_data);

        if (model != null) {
            switch (v.getId()) {
                //点击选中
                case R.id.common_selected:
                    toggleSelection(model);
                    // The whole list is redrawn, not just the tapped row, so every mark matches
                    // the selection map.
                    notifyDataSetChanged();
                    break;

                case R.id.common_type:
                    if (typeListener != null) {
                        // The clicked view is passed along with the slot.
                        typeListener.onTypeClick(model, v);
                    }
                    break;

                case R.id.common_count:
                    if (countListener != null) {
                        countListener.onCountClick(model, v);
                    }
                    break;
            }
        }
    }

    /**
     * 检查item的状态
     */
    @Override
    public void addItems(List items, boolean forward) {
        // Unchecked cast: every element must be an OutpatientTime. An incoming slot whose hashCode
        // is already selected gets its data source marked in use before the base class adds it.
        // The reverse is not done, so a flag already true is left as it is.
        List<OutpatientTime> timeList = items;
        for (OutpatientTime time : timeList) {
            if (time.getDataSource() != null && selectedTimes.get(time.hashCode()) != null) {
                time.getDataSource().setIsUse(true);
            }
        }
        super.addItems(items, forward);
    }

    /**
     * 移除一个时间段，并同步取消选中状态
     */
    @Override
    public void removeItem(OutpatientTime timeRange){
        // The selection is cleared before removal so getSelectedTimes no longer returns the
        // removed slot.
        deselectTime(timeRange);
        super.removeItem(timeRange);
    }

    /**
     * 取消选中某个时间段
     */
    public void deselectTime(OutpatientTime timeRange){
        // Only the map entry is removed; the slot's isUse flag and the displayed rows are not
        // changed until the next bind.
        selectedTimes.delete(timeRange.hashCode());
    }

    /**
     * 替换一个时间
     */
    public void replaceTime(OutpatientTime oldTime, OutpatientTime newTime){
        // Does nothing when the old slot was not selected, so an unselected slot never becomes
        // selected through replacement.
        if (selectedTimes.get(oldTime.hashCode()) != null) {
            selectedTimes.delete(oldTime.hashCode());
            selectedTimes.put(newTime.hashCode(), newTime);
        }
    }

    /**
     * 点击勾选时间段,及取消勾选
     */
    protected void toggleSelection(OutpatientTime timeRange){
        // The data source may be null; the selection still toggles, and only the flag update is
        // skipped.
        TimeSchedule dataSource =  timeRange.getDataSource();
        if (selectedTimes.get(timeRange.hashCode()) != null) {
            selectedTimes.delete(timeRange.hashCode());

            if (dataSource != null) {
                dataSource.setIsUse(false);
            }
        } else {
            selectedTimes.put(timeRange.hashCode(), timeRange);

            if (dataSource != null) {
                dataSource.setIsUse(true);
            }
        }
    }

    public List<OutpatientTime> getSelectedTimes() {
        // SparseArray keeps keys in ascending order, so the list follows hashCode order rather
        // than display order. It is a new list on every call.
        List<OutpatientTime> list = new ArrayList<>(selectedTimes.size());
        for (int i = 0; i < selectedTimes.size(); i++) {
            list.add(selectedTimes.get(selectedTimes.keyAt(i)));
        }
        return list;
    }

    public void clearSelection() {
        // Like selectTime, this changes only the map; isUse flags stay set and no redraw is
        // requested.
        selectedTimes.clear();
    }

    public void selectTime(OutpatientTime timeRange){
        selectedTimes.put(timeRange.hashCode(), timeRange);
    }

    public void setCountClickListener(CountClickListener listener){
        this.countListener = listener;
    }

    public void setTypeClickListener(TypeClickListener listener){
        this.typeListener = listener;
    }

    /**
     * Finds the four row views once per inflated row; the three tappable ones are wired to the
     * adapter in createItemHolder.
     */
    static class TimeHolder extends BaseHolder{

        private TextView selectedView;
        private TextView timeView;
        private TextView typeView;
        private TextView countView;

        public TimeHolder(View itemView) {
            super(itemView);

            selectedView = (TextView)itemView.findViewById(R.id.common_selected);
            timeView = (TextView)itemView.findViewById(R.id.time_id);
            typeView = (TextView)itemView.findViewById(R.id.common_type);
            countView = (TextView)itemView.findViewById(R.id.common_count);


        }
    }

    //点击可选人数监听接口
    public interface CountClickListener{
        /**
         * Called from onClick with the tapped slot and its count view, only when a listener is
         * set.
         */
        public void onCountClick(OutpatientTime timeRange, View v);
    }
    //点击类型监听接口
    public interface TypeClickListener{
        /**
         * Called from onClick with the tapped slot and its type view, only when a listener is set.
         */
        public void onTypeClick(OutpatientTime timeRange, View v);
    }
}
