/*
 * Base wheel adapter for picking a day of a month; it labels index i as day i+1 in two digits, and
 * subclasses set the item count.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;

import com.obletix.sanshi.R;
import com.obletix.sanshi.widget.wheel.adapters.AbstractWheelTextAdapter;

import org.threeten.bp.LocalDate;

import java.util.Locale;

public abstract class DayWheelAdapter extends AbstractWheelTextAdapter {
    private final int dayCount;

    protected DayWheelAdapter(Context context, LocalDate month) {
        super(context, R.layout.time_sub_layout, R.id.wheel_element_name);

        dayCount = month.lengthOfMonth();
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Example: index 0 gives "01" and index 30 gives "31".
        return String.format(Locale.CHINA, "%02d", index+1);
    }

    public int getDayCount() {
        return dayCount;
    }

    /**
     * The last valid index for the month's real length, for example 29 for a 30-day month.
     */
    public int getMaxIndex() {
        return dayCount -1;
    }
}
