package com.obletix.sanshi.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 未读数角标: a small count in white on a red rounded background, unless the layout gives another
 * background.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.RED);
            background.setCornerRadius(getResources().getDisplayMetrics().density * 10);
            setBackground(background);
            setTextColor(Color.WHITE);
            setGravity(Gravity.CENTER);
        }
    }
}
