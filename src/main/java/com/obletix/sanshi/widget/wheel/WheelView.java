/*
 * Custom wheel picker that draws its rows straight onto its canvas instead of holding child views.
 * onDraw asks the adapter for the rows around currentItem, lays each out at one measured row
 * height and shifts them by offset, then paints shadows and the foreground over them. Touch moves
 * change offset and, once it passes half a row, change currentItem through setCurrentItem, which
 * notifies the listeners. Lifting the finger clears offset.
 */
package com.obletix.sanshi.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obletix.sanshi.widget.wheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: shows VISIBLE_ITEMS rows of the adapter with the current item in the middle. A
 * vertical drag turns the wheel one item per row height; on release it settles on the middle item.
 * Every change of the current item is reported to the changing listeners.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private AbstractWheelTextAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    /**
     * Row height in pixels, measured lazily from item 0; 0 means not measured yet.
     */
    private int itemHeight;
    /**
     * One reusable row per drawn slot: the visible rows plus one above and one below, which show
     * while dragging.
     */
    private final View[] itemViews = new View[VISIBLE_ITEMS + 2];
    private Drawable foreground;
    private GradientDrawable topShadow, bottomShadow;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private float lastY;
    /** Drag distance not yet turned into whole items, at most half a row either way. */
    private float offset;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        // A new adapter may use a different row layout, so the cached height is cleared and
        // measured again.
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * An index outside the items wraps round on a cyclic wheel and is ignored otherwise. The change
     * is shown at once, animated or not.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) return;
        if (index < 0 || index >= count) {
            if (!cyclic) return;
            // Wraps both ways; with 10 items, -1 becomes 9 and 12 becomes 2.
            index = (index % count + count) % count;
        }
        // Listeners hear only real changes, after the new item is stored and a redraw is
        // requested.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            invalidate();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onWheelChanged(this, old, index);
            }
        }
    }

    public void selectItem(int index, boolean animated) {
        setCurrentItem(index, animated);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    public void setWheelForeground(int resource) {
        foreground = ContextCompat.getDrawable(getContext(), resource);
        invalidate();
    }

    public void setShadowColor(int start, int middle, int end) {
        int[] colors = {start, middle, end};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemHeight() {
        if (itemHeight == 0 && adapter != null && adapter.getItemsCount() > 0) {
            View item = adapter.getItem(0, null, null);
            item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            itemHeight = item.getMeasuredHeight();
        }
        // The height is at least 1, so the touch code never divides by zero when there are no
        // items.
        return Math.max(itemHeight, 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height asks for five rows, which the parent's measure spec may shrink or override.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) return;
        int height = getItemHeight();
        int centerTop = (getHeight() - height) / 2;
        // i runs from -3 to 3 around the current item; on a non-cyclic wheel, rows past either end
        // are left blank.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                if (!cyclic) continue;
                index = (index % count + count) % count;
            }
            // slot maps i to 0..6, so each position keeps reusing its own view.
            int slot = i + VISIBLE_ITEMS / 2 + 1;
            View item = itemViews[slot] = adapter.getItem(index, itemViews[slot], null);
            item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            item.layout(0, 0, getWidth(), height);
            canvas.save();
            // Row i is drawn i rows from the centred one and moved by the current drag offset.
            canvas.translate(0, centerTop + i * height + offset);
            item.draw(canvas);
            canvas.restore();
        }
        if (topShadow != null) {
            // bottomShadow is set whenever topShadow is, and the two cover the areas above and
            // below the centre row.
            topShadow.setBounds(0, 0, getWidth(), centerTop);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, centerTop + height, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
        if (foreground != null) {
            foreground.setBounds(0, centerTop, getWidth(), centerTop + height);
            foreground.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || !isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                int height = getItemHeight();
                // Dragging up (negative offset) brings the following items to the middle.
                int target = currentItem + Math.round(-offset / height);
                if (!cyclic) target = Math.max(0, Math.min(adapter.getItemsCount() - 1, target));
                // Each whole row moved is taken out of offset; with 40px rows, an offset of -50
                // rounds to one item ahead and leaves -10.
                offset += (target - currentItem) * height;
                // The clamp to half a row matters at the ends of a non-cyclic wheel, where target
                // stops moving and the drag would otherwise run on.
                offset = Math.max(-height / 2f, Math.min(height / 2f, offset));
                // On a cyclic wheel, setCurrentItem wraps a target past either end.
                setCurrentItem(target);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dropping the leftover offset snaps the current item back to the centre.
                offset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
