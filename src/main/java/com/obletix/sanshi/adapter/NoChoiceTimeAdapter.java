/*
 * Shows time ranges like SingleChoiceTimeAdapter but with choosing turned off. toggleRange is
 * emptied, and after each base bind the range view's compound drawables are cleared.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;

import com.obletix.sanshi.bean.TimeRange;

import java.util.List;

public class NoChoiceTimeAdapter extends SingleChoiceTimeAdapter {

    public NoChoiceTimeAdapter(Context context) {
        super(context);
    }

    public NoChoiceTimeAdapter(Context context, List<TimeRange> timeRanges) {
        super(context, timeRanges);
    }


    /**
     * The override does nothing and does not call the base implementation, so tapping a range
     * changes nothing.
     */
    @Override
    protected void toggleRange(TimeRange range) {
    }

    @Override
    public void bindRange(TimeRangeAdapter.RangeHolder holder, int position, TimeRange model) {
        super.bindRange(holder, position, model);
        // Runs after super.bindRange so that any drawables the base bind set are removed. Called
        // before it, the base class could put them back.
        holder.rangeView.setCompoundDrawables(null, null, null, null);
    }
}
