/*
 * Splits a time string at whitespace into a date part and an hours part, and offers a colored form
 * for display.
 */
package com.obletix.sanshi.bean;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.obletix.sanshi.R;
import com.obletix.sanshi.app.AppManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * rawTime 以空白分隔为 date 与 hours 两部分
 */
public class TimeRange implements Name {
    private CharSequence formatTime;
    private String rawTime;
    private String date;
    private String hours;


    /**
     * rawTime must not be null. The regex takes the first two non-space runs, so "Mon 08:00-10:00"
     * gives date "Mon" and hours "08:00-10:00". Without whitespace, both parts are empty.
     */
    public TimeRange(String rawTime) {
        this.rawTime = rawTime;
        Pattern p = Pattern.compile("(\\S+)\\s+(\\S+)");
        Matcher m = p.matcher(rawTime);
        if (m.find()) {
            date = m.group(1);
            hours = m.group(2);
        } else {
            date = "";
            hours = "";
        }
    }

    public String getDate() {
        return date;
    }

    public String getHours() {
        return hours;
    }

    /**
     * Colors the text from the length of the date part to the end, so an empty date colors the
     * whole string, and the result is cached. If building the span throws, the plain rawTime is
     * cached instead and returned from then on.
     */
    public CharSequence getFormatTime() {
        try {
            if (formatTime == null) {
                SpannableString ss = new SpannableString(rawTime);
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppManager.getInstance(), R.color.blue_color1)), date.length(), rawTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                formatTime = ss;
            }
        } catch (RuntimeException e) {
            formatTime = rawTime;
        }
        return formatTime;
    }

    /**
     * The hash is that of the raw string.
     */
    @Override
    public int hashCode() {
        return rawTime.hashCode();
    }

    @Override
    public String getName() {
        return rawTime;
    }

}
