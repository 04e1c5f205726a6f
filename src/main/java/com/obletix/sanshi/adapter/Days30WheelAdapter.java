/*
 * Day wheel with exactly 30 entries, "01" to "30", for any month passed in; getDayCount still
 * reports that month's length.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;

import org.threeten.bp.LocalDate;

public class Days30WheelAdapter extends DayWheelAdapter {
    public static final int DAY_COUNT = 30;

    public Days30WheelAdapter(Context context, LocalDate month) {
        super(context, month);
    }

    @Override
    public int getItemsCount() {
        return DAY_COUNT;
    }

}
