/*
 * Supplies a 24-item wheel of hour labels, each index shown as two digits, so 0 becomes "00" and 7
 * becomes "07".
 */
package com.obletix.sanshi.adapter;

import android.content.Context;

import com.obletix.sanshi.R;
import com.obletix.sanshi.widget.wheel.adapters.AbstractWheelTextAdapter;

import java.util.Locale;

/**
 * 用于当前“时”选择轮盘
 */
public class HourWheelAdapter extends AbstractWheelTextAdapter {

    public static final int HOUR_COUNT = 24;

    public HourWheelAdapter(Context context) {
        super(context, R.layout.time_sub_layout, R.id.wheel_element_name);
    }

    @Override
    public int getItemsCount() {
        return HOUR_COUNT;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Index equals the hour, zero-padded to width two.
        return String.format(Locale.CHINA, "%02d", index);
    }

}
