/*
 * Supplies a wheel widget with 41 consecutive year labels around the year of the given LocalDate.
 * Each label is computed on demand from a fixed minimum year.
 */
package com.obletix.sanshi.adapter;

import org.threeten.bp.LocalDate;
import android.content.Context;

import com.obletix.sanshi.R;
import com.obletix.sanshi.widget.wheel.adapters.AbstractWheelTextAdapter;

public class DateWheelAdapter extends AbstractWheelTextAdapter {

    public final static int ITEM_COUNT = 41;

    private int currentValue;

    private final int minValue;

    public DateWheelAdapter(Context context, LocalDate month) {
        super(context, R.layout.time_sub_layout, R.id.wheel_element_name);
        currentValue = month.getYear();
        // The centre index is 41 / 2 = 20, so for year Y the labels run from Y - 20 at index 0 to
        // Y + 20 at index 40, with Y at the centre.
        minValue = currentValue - getCenterIndex();
    }

    @Override
    public int getItemsCount() {
        return ITEM_COUNT;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return String.valueOf(minValue + index);
    }

    public int getCenterIndex() {
        return ITEM_COUNT / 2;
    }

    public int getMinValue() {
        return minValue;
    }

}
