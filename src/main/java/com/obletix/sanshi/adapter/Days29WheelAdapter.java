/*
 * Day wheel that always lists 29 entries, "01" to "29"; getDayCount keeps the real length of the
 * given month.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;

import org.threeten.bp.LocalDate;

public class Days29WheelAdapter extends DayWheelAdapter {
    public static final int DAY_COUNT = 29;

    public Days29WheelAdapter(Context context, LocalDate month) {
        super(context, month);
    }

    @Override
    public int getItemsCount() {
        return DAY_COUNT;
    }

}
