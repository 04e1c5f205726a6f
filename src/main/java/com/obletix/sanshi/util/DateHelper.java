/*
 * Shifts yyyy-MM month strings by one month through Calendar, which carries the year over:
 * December of one year moves to January of the next.
 */
package com.obletix.sanshi.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 月份切换，月份文本格式为yyyy-MM
 */
public class DateHelper {
    /**
     * Each DateHelper has its own formatter; SimpleDateFormat is not thread-safe, so one instance
     * should stay on one thread.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.CHINA);

    public String getCurrentMonth() {
        return format.format(Calendar.getInstance().getTime());
    }

    public String getPreviousMonth(String month) {
        return addMonth(month, -1);
    }

    public String getNextMonth(String month) {
        return addMonth(month, 1);
    }

    /**
     * 无法解析的文本按当前月份计算
     */
    private String addMonth(String month, int amount) {
        Calendar calendar = Calendar.getInstance();
        try {
            // On a parse failure the calendar keeps the current time, so the result is the month
            // before or after today.
            calendar.setTime(format.parse(month));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.add(Calendar.MONTH, amount);
        return format.format(calendar.getTime());
    }
}
