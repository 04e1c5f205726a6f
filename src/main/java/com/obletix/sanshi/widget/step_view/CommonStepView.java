/*
 * Offers a one-call setup for StepView: labels become steps with the first one current, and shared
 * colors and a 12sp text size are applied.
 */
package com.obletix.sanshi.widget.step_view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.obletix.sanshi.R;

import java.util.ArrayList;
import java.util.List;

public class CommonStepView extends StepView {
    public CommonStepView(Context context) {
        super(context);
    }

    public CommonStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs at least one label, because text[0] is read unconditionally. For labels A, B, C the
     * states are CURRENT (0), UNDONE, UNDONE. Both line colors get the same value, so done and
     * pending connectors differ only in shape: a solid band versus a thin line.
     */
    public void setSteps(Context context, String... text) {
        int itemSize = text.length;
        List<StepBean> steps = new ArrayList<>(itemSize);
        steps.add(new StepBean(text[0], 0));
        for (int i = 1; i < itemSize; i++) {
            steps.add(new StepBean(text[i], StepBean.STATE_UNDONE));
        }
        setStepBeans(steps)
                .setTextSize(12)
                .setCompletedLineColor(ContextCompat.getColor(context, R.color.common_line_color))
                .setUncompletedLineColor(ContextCompat.getColor(context, R.color.common_line_color))
                .setTextColor(ContextCompat.getColor(context, R.color.common_text_color))
                .setHintColor(ContextCompat.getColor(context, R.color.common_hint_color));
    }
}
