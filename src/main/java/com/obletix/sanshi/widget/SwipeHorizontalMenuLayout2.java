/*
 * Swipe menu layout that, on each move event passing through it, asks its parent to stop
 * intercepting touches. This keeps an enclosing container from taking over a drag that is opening
 * or closing the menu.
 */
package com.obletix.sanshi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tubb.smrv.SwipeHorizontalMenuLayout;

public class SwipeHorizontalMenuLayout2 extends SwipeHorizontalMenuLayout {

    public SwipeHorizontalMenuLayout2(Context context) {
        super(context);
    }

    public SwipeHorizontalMenuLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeHorizontalMenuLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
