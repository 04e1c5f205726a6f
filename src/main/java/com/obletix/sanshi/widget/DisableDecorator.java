/*
 * Calendar decorator that makes every day the listener picks unselectable. The calendar asks
 * shouldDecorate for each day and applies decorate only to those that return true.
 */
package com.obletix.sanshi.widget;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * 日历禁选: days the listener accepts cannot be selected.
 */
public class DisableDecorator implements DayViewDecorator {
    private final ShouldDisableListener listener;

    public DisableDecorator(ShouldDisableListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return listener.shouldDisable(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // The flag applies to every day this decorator matched.
        view.setDaysDisabled(true);
    }

    public interface ShouldDisableListener {
        boolean shouldDisable(CalendarDay day);
    }
}
