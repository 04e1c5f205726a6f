package com.obletix.sanshi.widget.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Banner ViewPager that keeps its scroll interval and whether the first and last pages animate
 * when wrapping round. Paging is done by hand; nothing here starts an automatic scroll.
 */
public class AutoScrollViewPager extends ViewPager {
    private long interval;
    private boolean borderAnimation = true;

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }
}
