package com.obletix.sanshi.widget;

import android.support.v4.content.ContextCompat;

import com.obletix.sanshi.app.AppManager;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * 日历圆圈: days the listener accepts get the drawable as their selection background. The listener
 * is given the drawable id, so one listener can serve several circles.
 */
public class CircleDecorator implements DayViewDecorator {
    private final int drawableRes;
    private final ShouldDecorateCircleListener listener;

    public CircleDecorator(int drawableRes, ShouldDecorateCircleListener listener) {
        this.drawableRes = drawableRes;
        this.listener = listener;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return listener.shouldDecorateCircle(day, drawableRes);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(ContextCompat.getDrawable(AppManager.getInstance(), drawableRes));
    }

    public interface ShouldDecorateCircleListener {
        boolean shouldDecorateCircle(CalendarDay day, int drawableRes);
    }
}
