/*
 * Restricts the time range list to a single choice: the selection is emptied before the inherited
 * toggle runs, so after any tap only the tapped range is selected, even if it was already
 * selected.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;

import com.obletix.sanshi.bean.TimeRange;

import java.util.List;

public class SingleChoiceTimeAdapter extends TimeRangeAdapter {

    public SingleChoiceTimeAdapter(Context context) {
        super();
    }

    public SingleChoiceTimeAdapter(Context context, List<TimeRange> typeItems) {
        super(typeItems);
    }

    @Override
    protected void toggleRange(TimeRange currentRange) {
        getSelectedRanges().clear();
        super.toggleRange(currentRange);
    }

}
