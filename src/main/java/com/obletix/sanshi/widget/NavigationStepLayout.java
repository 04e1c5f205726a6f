/*
 * Three-stage progress indicator inflated from step_navigation_layout, where each stage has a
 * marker view and a label. updateSteps marks the current stage as selected and fills in the
 * labels, and subclasses can override it while using the same inflated views.
 */
package com.obletix.sanshi.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;

public class NavigationStepLayout extends FrameLayout {

    public NavigationStepLayout(@NonNull Context context) {
        super(context);
        // Each constructor inflates the same layout, so the view ids that updateSteps looks up are
        // present whichever constructor built the view.
        LayoutInflater.from(context).inflate(
                R.layout.step_navigation_layout, this);
    }

    public NavigationStepLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(
                R.layout.step_navigation_layout, this);
    }

    public NavigationStepLayout(@NonNull Context context,
                                @Nullable AttributeSet attrs,
                                @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(
                R.layout.step_navigation_layout, this);
    }

    /**
     * One marker is selected for step 0, 1 or 2, and none for any other value. Labels past the
     * array's length become empty; updateSteps(2, "A", "B") selects the end marker and shows A, B
     * and an empty end label.
     */
    public void updateSteps(int step, String... steps) {
        findViewById(R.id.common_start).setSelected(step == 0);
        findViewById(R.id.common_middle).setSelected(step == 1);
        findViewById(R.id.common_end).setSelected(step == 2);

        ((TextView) findViewById(R.id.common_start_tv)).setText(
                steps != null && steps.length >= 1 ? steps[0] : "");
        ((TextView) findViewById(R.id.common_middle_tv)).setText(
                steps != null && steps.length >= 2 ? steps[1] : "");
        ((TextView) findViewById(R.id.common_end_tv)).setText(
                steps != null && steps.length >= 3 ? steps[2] : "");
    }
}
