package com.obletix.sanshi.widget.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages shrink to MIN_SCALE and fade towards MIN_ALPHA as they move off centre, and slide back
 * towards the centre to close the gap left by shrinking.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            // Off screen on either side.
            page.setAlpha(0);
            return;
        }
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float shift = page.getWidth() * (1 - scale) / 2 - page.getHeight() * (1 - scale) / 4;
        page.setTranslationX(position < 0 ? shift : -shift);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
