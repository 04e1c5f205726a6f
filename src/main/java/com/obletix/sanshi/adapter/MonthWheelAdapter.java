/*
 * Supplies a 12-item month wheel labelled "1 月" to "12 月", and remembers the month of a given date
 * so callers can find the highest index allowed.
 */
package com.obletix.sanshi.adapter;

import org.threeten.bp.LocalDate;
import android.content.Context;

import com.obletix.sanshi.R;
import com.obletix.sanshi.widget.wheel.adapters.AbstractWheelTextAdapter;

import java.util.Locale;

/**
 * 月份选择轮盘
 */

public class MonthWheelAdapter extends AbstractWheelTextAdapter {

    public static final int MONTH_COUNT = 12;

    private final int maxMonth;

    public MonthWheelAdapter(Context context, LocalDate maxMonth) {
        super(context, R.layout.time_sub_layout, R.id.wheel_element_name);
        // Stores the 1-based month number, 1 to 12, from the given date.
        this.maxMonth = maxMonth.getMonthValue();
    }

    @Override
    public int getItemsCount() {
        return MONTH_COUNT;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Index is 0-based, so index 0 shows "1 月".
        return String.format(Locale.CHINA, "%d 月", index + 1);
    }

    /**
     * Converts the stored month to a wheel index; a June date gives 6 - 1 = 5.
     */
    public int getMaxIndex() {
        return maxMonth - 1;
    }

}
