/*
 * Supplies a 60-item wheel of minute labels, each index shown as two zero-padded digits, so 5
 * becomes "05".
 */
package com.obletix.sanshi.adapter;

import android.content.Context;

import com.obletix.sanshi.R;
import com.obletix.sanshi.widget.wheel.adapters.AbstractWheelTextAdapter;

import java.util.Locale;

/**
 * 用于当前分钟选择轮盘
 */

public class MinuteWheelAdapter extends AbstractWheelTextAdapter {

    public static final int MINUTE_COUNT = 60;

    public MinuteWheelAdapter(Context context) {
        super(context, R.layout.time_sub_layout, R.id.wheel_element_name);
    }

    @Override
    public int getItemsCount() {
        return MINUTE_COUNT;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Index equals the minute; 59 shows as "59".
        return String.format(Locale.CHINA, "%02d", index);
    }
}
