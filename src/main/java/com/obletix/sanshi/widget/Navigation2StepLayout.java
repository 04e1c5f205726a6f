/*
 * Two-step variant of the step indicator that reuses the three-slot layout but hides the middle
 * marker and label, so only the start and end remain.
 */
package com.obletix.sanshi.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.obletix.sanshi.R;

public class Navigation2StepLayout extends NavigationStepLayout {

    public Navigation2StepLayout(@NonNull Context context) {
        super(context);
    }

    public Navigation2StepLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Navigation2StepLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                                 @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Step 0 selects the start marker and step 1 the end marker; any other value selects neither.
     * The first two strings label start and end, and missing entries show as empty text; for
     * example, updateSteps(1, "Cart") selects the end marker and leaves its label blank.
     */
    @Override
    public void updateSteps(int step, String... steps) {
        findViewById(R.id.common_start).setSelected(step == 0);
        final View mid = findViewById(R.id.common_middle);
        mid.setVisibility(GONE);
        findViewById(R.id.common_end).setSelected(step == 1);
        final TextView start = (TextView) findViewById(R.id.common_start_tv);
        start.setText(steps != null && steps.length >= 1 ? steps[0] : "");
        final View midTv = findViewById(R.id.common_middle_tv);
        midTv.setVisibility(GONE);
        final TextView endTv = (TextView) findViewById(R.id.common_end_tv);
        endTv.setText(steps != null && steps.length >= 2 ? steps[1] : "");
    }
}
