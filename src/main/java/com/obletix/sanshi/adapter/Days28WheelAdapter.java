/*
 * Day wheel fixed at 28 entries, "01" to "28", whatever month is passed in; getDayCount still
 * returns that month's length.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;

import org.threeten.bp.LocalDate;

public class Days28WheelAdapter extends DayWheelAdapter {
    public static final int DAY_COUNT = 28;

    public Days28WheelAdapter(Context context, LocalDate month) {
        super(context, month);
    }

    @Override
    public int getItemsCount() {
        return DAY_COUNT;
    }
}
