package com.obletix.sanshi.widget.wheel;

/**
 * Told by {@link WheelView} whenever its current item changes, by dragging or in code.
 */
public interface OnWheelChangedListener {
    void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
