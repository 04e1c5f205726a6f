/*
 * Day wheel that always lists 31 entries, "01" to "31"; getDayCount still returns the length of
 * the month it was given.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;

import org.threeten.bp.LocalDate;

public class Days31WheelAdapter extends DayWheelAdapter {
    public static final int DAY_COUNT = 31;

    public Days31WheelAdapter(Context context, LocalDate month) {
        super(context, month);
    }

    @Override
    public int getItemsCount() {
        return DAY_COUNT;
    }

}
