/*
 * Calendar decorator that writes a short label under the day number of every day the listener
 * picks. decorate resolves the colour once and attaches a line-background span. That span draws
 * the label with the same Paint the calendar uses for the number.
 */
package com.obletix.sanshi.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.style.LineBackgroundSpan;

import com.obletix.sanshi.app.AppManager;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * 日历标注: days the listener accepts show the text in small coloured letters under the day number.
 * The listener is given the text and the colour id.
 */
public class TextDecorator implements DayViewDecorator {
    private final String text;
    private final int colorRes;
    private final ShouldDecorateListener listener;

    public TextDecorator(String text, int colorRes, ShouldDecorateListener listener) {
        this.text = text;
        this.colorRes = colorRes;
        this.listener = listener;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return listener.shouldDecorate(day, text, colorRes);
    }

    @Override
    public void decorate(DayViewFacade view) {
        final int color = ContextCompat.getColor(AppManager.getInstance(), colorRes);
        view.addSpan(new LineBackgroundSpan() {
            @Override
            public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom,
                                       CharSequence lineText, int start, int end, int lnum) {
                // The Paint is shared with the day number's own drawing, so its colour, size and
                // alignment are saved here and restored after the label.
                int oldColor = p.getColor();
                float oldSize = p.getTextSize();
                Paint.Align oldAlign = p.getTextAlign();
                p.setColor(color);
                p.setTextSize(oldSize * 0.6f);
                p.setTextAlign(Paint.Align.CENTER);
                // The label is centred on the row and placed one reduced text height below its
                // bottom; with a 40px number, the label is 24px with its baseline 24px under
                // bottom.
                c.drawText(text, (left + right) / 2f, bottom + p.getTextSize(), p);
                p.setColor(oldColor);
                p.setTextSize(oldSize);
                p.setTextAlign(oldAlign);
            }
        });
    }

    public interface ShouldDecorateListener {
        boolean shouldDecorate(CalendarDay day, String text, int colorRes);
    }
}
