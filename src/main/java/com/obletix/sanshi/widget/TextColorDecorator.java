/*
 * Calendar decorator that colours the day number of every day the listener picks. The listener
 * receives colorRes, so one callback can choose among several text colours.
 */
package com.obletix.sanshi.widget;

import android.support.v4.content.ContextCompat;
import android.text.style.ForegroundColorSpan;

import com.obletix.sanshi.app.AppManager;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * 日历文字颜色: days the listener accepts show their number in the colour. The listener is given
 * the colour id.
 */
public class TextColorDecorator implements DayViewDecorator {
    private final int colorRes;
    private final ShouldDecorateTextListener listener;

    public TextColorDecorator(int colorRes, ShouldDecorateTextListener listener) {
        this.colorRes = colorRes;
        this.listener = listener;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Returning true for a day applies this decorator's colour to it.
        return listener.shouldDecorateText(day, colorRes);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // The colour is resolved through the application-wide AppManager instance on each call,
        // and the span tints the day's label.
        view.addSpan(new ForegroundColorSpan(ContextCompat.getColor(AppManager.getInstance(), colorRes)));
    }

    public interface ShouldDecorateTextListener {
        boolean shouldDecorateText(CalendarDay day, int colorRes);
    }
}
