/*
 * Shows a row of step circles with a text label centered under each circle. The StepViewIndicator
 * child draws the circles and computes their center x positions. It calls back onIndicatorDrawn
 * after each size change and at the start of every draw, and this view then rebuilds all labels
 * from those positions. The steps list is shared by reference with the indicator: moveNext and
 * movePrevious change it in place and then hand it back so the indicator recomputes its current
 * index and requests layout.
 */
package com.obletix.sanshi.widget.step_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;

import java.util.List;

public class StepView extends LinearLayout implements
        StepViewIndicator.OnDrawIndicatorListener {
    private StepViewIndicator indicator;
    /**
     * Label colors and size are read only when labels are rebuilt in onIndicatorDrawn, so their
     * setters take effect on the indicator's next draw.
     */
    private int hintColor;
    private int textColor;
    private int textSize = 14;
    private RelativeLayout container;
    private TextView stepTextView;
    private List<StepBean> steps;
    private int stepIndex;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults come from color resources; the setters below may replace them.
        hintColor = ContextCompat.getColor(getContext(), R.color.common_hint_color);
        textColor = ContextCompat.getColor(getContext(), R.color.common_text_color);
        initViews();
    }


    private void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_widget_step_view, this);
        indicator = ((StepViewIndicator) rootView.findViewById(R.id.steps_indicator));
        // Registering before any steps exist is harmless: the callback returns early while steps
        // is null.
        indicator.setOnDrawListener(this);
        container = (RelativeLayout) rootView.findViewById(R.id.rl_text_container);
    }

    /**
     * Finds the first CURRENT step, marks it DONE and makes the next one CURRENT, e.g. DONE,
     * CURRENT, UNDONE becomes DONE, DONE, CURRENT. After the last step no CURRENT remains. If no
     * step is CURRENT, the states stay as they are and only the indicator is refreshed.
     */
    public void moveNext() {
        if (steps == null || indicator == null) {
            return;
        }
        for (int i = 0; i < steps.size(); i++) {
            StepBean stepsBean = steps.get(i);
            if (stepsBean.getState() == StepBean.STATE_CURRENT) {
                steps.get(i).setState(StepBean.STATE_DONE);
                if (i < steps.size() - 1) {
                    steps.get(i + 1).setState(StepBean.STATE_CURRENT);
                }
                break;
            }
        }
        indicator.setStepNum(steps);
    }

    /**
     * Works like moveNext in reverse: the first CURRENT step goes back to UNDONE and the one
     * before it becomes CURRENT, e.g. DONE, CURRENT becomes CURRENT, UNDONE; on the first step it
     * simply becomes UNDONE.
     */
    public void movePrevious() {
        if (steps == null || indicator == null) {
            return;
        }
        for (int i = 0; i < steps.size(); i++) {
            StepBean stepsBean = steps.get(i);
            if (stepsBean.getState() == StepBean.STATE_CURRENT) {
                steps.get(i).setState(StepBean.STATE_UNDONE);
                if (i > 0) {
                    steps.get(i - 1).setState(StepBean.STATE_CURRENT);
                }
                break;
            }
        }
        indicator.setStepNum(steps);
    }

    /**
     * Stores the same list object the indicator receives, so later in-place state changes are seen
     * by both.
     */
    public StepView setStepBeans(List<StepBean> steps) {
        this.steps = steps;
        indicator.setStepNum(steps);
        return this;
    }

    public StepView setHintColor(int hintColor) {
        this.hintColor = hintColor;
        return this;
    }

    public StepView setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /**
     * Line colors are stored on the indicator and read at the start of its onDraw; no redraw is
     * requested here.
     */
    public StepView setUncompletedLineColor(int color) {
        indicator.setUnCompletedLineColor(color);
        return this;
    }

    public StepView setCompletedLineColor(int color) {
        indicator.setCompletedLineColor(color);
        return this;
    }

    public StepView setDefaultIcon(Drawable drawable) {
        indicator.setDefaultIcon(drawable);
        return this;
    }

    public StepView setCompleteIcon(Drawable drawable) {
        indicator.setCompleteIcon(drawable);
        return this;
    }

    public StepView setAttentionIcon(Drawable drawable) {
        indicator.setAttentionIcon(drawable);
        return this;
    }

    public StepView setTextSize(int textSize) {
        // Zero or negative sizes are ignored and the previous size is kept.
        if (textSize > 0) {
            this.textSize = textSize;
        }
        return this;
    }

    @Override
    public void onIndicatorDrawn() {
        if (container != null) {
            // All labels are removed and recreated on each callback, so they reflect the step
            // texts and states at the time of the call.
            container.removeAllViews();
            List<Float> circleCenters = indicator.getCircleCenterPointPositionList();
            // Without computed centers, for example when there are zero steps, no labels are
            // added.
            if (steps == null || circleCenters == null || circleCenters.size() <= 0) {
                return;
            }
            for (int i = 0; i < steps.size(); i++) {
                stepTextView = new TextView(getContext());
                stepTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                stepTextView.setText(steps.get(i).getText());
                // UNSPECIFIED specs let the TextView report its natural width, which is needed to
                // center it.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                stepTextView.measure(w, h);
                int measureWidth = stepTextView.getMeasuredWidth();

                // Integer division halves the width, e.g. a 61-pixel label under a center at 100
                // gets x = 100 - 30 = 70.
                stepTextView.setX(circleCenters.get(i)  - measureWidth / 2);
                stepTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                // UNDONE and unknown states use the hint color; CURRENT and DONE both use the text
                // color.
                switch (steps.get(i).getState()) {
                    case StepBean.STATE_UNDONE:
                        stepTextView.setTextColor(hintColor);
                        break;
                    case StepBean.STATE_CURRENT:
                        stepTextView.setTextColor(textColor);
                        break;
                    case StepBean.STATE_DONE:
                        stepTextView.setTextColor(textColor);
                        break;
                    default:
                        stepTextView.setTextColor(hintColor);
                        break;
                }
                container.addView(stepTextView);
            }
        }
    }
}
