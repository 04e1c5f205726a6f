/*
 * Draws the circles and connecting lines of a horizontal step indicator. setStepNum stores the
 * step list, finds the last DONE index and requests layout. onMeasure caps the height at 40dp,
 * onSizeChanged spreads the circle centers evenly around the middle of the width, and onDraw
 * paints the connectors and one drawable per circle according to each step's state. The listener
 * is told after centers are computed and at the start of every draw, and it reads the centers
 * through getCircleCenterPointPositionList.
 */
package com.obletix.sanshi.widget.step_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.obletix.sanshi.R;

import java.util.ArrayList;
import java.util.List;

public class StepViewIndicator extends View {
    private float lineWidth;
    private float circleRadius;
    /**
     * Vertical middle of the view, and the top and bottom of the solid connector band; all three
     * are set in onSizeChanged.
     */
    private float centerY, topY, bottomY;
    private float spacing; /* spacing between each circle */
    private PathEffect dashEffect;
    private Path linePath;
    private List<StepBean> steps;
    private List<Float> circleCenterPositions; /* record the position of each circle center point */
    private int dotSize;   /* the total width or height of the view */
    private Paint uncompletedLinePaint, completedLinePaint;
    private int stepCount = 0;
    /**
     * Index of the last DONE step, or 0; connectors up to and including this index can be drawn
     * solid.
     */
    private int currentIndex;
    private int uncompletedColor = Color.GRAY;
    private int completedColor = Color.GRAY;
    private Drawable defaultDrawable, attentionDrawable, completeDrawable;
    private OnDrawIndicatorListener listener;
    /**
     * Width from the last measure pass whose width spec was not UNSPECIFIED; 0 until then.
     */
    private int viewWidth;


    public void setOnDrawListener(OnDrawIndicatorListener listener) {
        this.listener = listener;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public StepViewIndicator(Context context) {
        this(context, null);

    }

    public StepViewIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepViewIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 40dp in pixels; the circle and line sizes below are fractions or multiples of it.
        dotSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 40f, getResources().getDisplayMetrics());
        initDrawing();
    }

    private void initDrawing() {
        steps = new ArrayList<>();
        linePath = new Path();
        dashEffect = new DashPathEffect(new float[]{8, 8, 8, 8}, 1);
        circleCenterPositions = new ArrayList<>();

        uncompletedLinePaint = new Paint();
        completedLinePaint = new Paint();

        uncompletedLinePaint.setAntiAlias(true);
        uncompletedLinePaint.setColor(uncompletedColor);
        uncompletedLinePaint.setStyle(Paint.Style.STROKE);
        uncompletedLinePaint.setStrokeWidth(2);

        completedLinePaint.setAntiAlias(true);
        completedLinePaint.setColor(completedColor);
        completedLinePaint.setStyle(Paint.Style.STROKE);
        completedLinePaint.setStrokeWidth(2);

        // The completed paint ends up filling, because it draws the solid connector rectangles and
        // the halo circle.
        completedLinePaint.setStyle(Paint.Style.FILL);
        // At density 1, a dotSize of 40 gives a 2px connector band, an 11.2px radius and 80px
        // between circle edges.
        lineWidth = 0.05f * dotSize;
        // init the view setting
        circleRadius = 0.28f * dotSize;
        spacing = 2f * dotSize;
        // Default icon per state: complete for DONE, attention for CURRENT, default for UNDONE.
        completeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_black_dot);
        attentionDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_blue_dot);
        defaultDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_grey_dot);

    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minimumHeight = 1 * dotSize;
        // set the content dimension
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        }
        int height = minimumHeight;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // Height never exceeds dotSize; EXACTLY and AT_MOST specs can only make it smaller.
            height = Math.min(minimumHeight, heightSize);
        }


        setMeasuredDimension(viewWidth, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerY = getHeight() * 0.5f;
        topY = this.centerY - lineWidth / 2f;
        bottomY = this.centerY + lineWidth / 2f;
        circleCenterPositions.clear();
        // Circles and gaps together span stepCount * 2r + (stepCount - 1) * spacing and are
        // centered in viewWidth. At density 1 with 3 steps and viewWidth 360, the span is 67.2 +
        // 160 = 227.2 and the offset 66.4, so the centers are 77.6, 180 and 282.4.
        for (int i = 0; i < stepCount; i++) {
            float posX;
            posX = (viewWidth - stepCount * circleRadius * 2 - spacing * (stepCount - 1)) / 2
                    + circleRadius + i * 2 * circleRadius + i * spacing;
            circleCenterPositions.add(posX);
        }
        // The listener can read the new centers at this point; StepView uses them to place its
        // labels.
        if (listener != null) {
            listener.onIndicatorDrawn();
        }

    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The listener runs before painting on every draw, so StepView rebuilds its labels each
        // time this view draws.
        if (listener != null) {
            listener.onIndicatorDrawn();
        }
        // Colors are reapplied on each draw because the CURRENT branch below leaves the completed
        // paint white.
        uncompletedLinePaint.setColor(uncompletedColor);
        completedLinePaint.setColor(completedColor);
        for (int i = 0; i < circleCenterPositions.size() - 1; i++) {
            float startX = circleCenterPositions.get(i);
            float endX = circleCenterPositions.get(i + 1);
            // Connector i joins circles i and i+1 and is solid when i <= currentIndex and the
            // first step is not UNDONE. For example, states DONE, DONE, CURRENT, UNDONE give
            // currentIndex 1, so connectors 0 and 1 are solid and connector 2 is a thin line. With
            // only the first step CURRENT, currentIndex is 0 and connector 0 is still solid.
            if (i <= currentIndex && steps.get(0).getState() != StepBean.STATE_UNDONE) {
                // The rectangle reaches 10px into each circle, so its ends sit under the circle
                // drawables painted afterwards.
                canvas.drawRect(startX + circleRadius - 10, topY, endX - circleRadius + 10, bottomY, completedLinePaint);
            } else {
                linePath.moveTo(startX + circleRadius, centerY);
                linePath.lineTo(endX - circleRadius, centerY);
                canvas.drawPath(linePath, uncompletedLinePaint);
            }
        }
        for (int i = 0; i < circleCenterPositions.size(); i++) {
            float posX = circleCenterPositions.get(i);
            // Every icon is fitted to its circle's bounding square, so the drawables' own sizes
            // are ignored.
            Rect rect = new Rect((int) (posX - circleRadius), (int) (centerY - circleRadius), (int) (circleRadius + posX), (int) (centerY + circleRadius));
            StepBean StepsBean = steps.get(i);
            if (StepsBean.getState() == StepBean.STATE_UNDONE) {
                defaultDrawable.setBounds(rect);
                defaultDrawable.draw(canvas);
            } else if (StepsBean.getState() == StepBean.STATE_CURRENT) {
                // A white circle 10% larger than the icon is painted first as a ring around the
                // CURRENT icon.
                completedLinePaint.setColor(Color.WHITE);
                canvas.drawCircle(posX, centerY, circleRadius * 1.1f, completedLinePaint);
                attentionDrawable.setBounds(rect);
                attentionDrawable.draw(canvas);
            } else if (StepsBean.getState() == StepBean.STATE_DONE) {
                completeDrawable.setBounds(rect);
                completeDrawable.draw(canvas);
            }

        }
    }

    /**
     * Returns the live list, which is cleared and refilled on each size change, not a copy.
     */
    public List<Float> getCircleCenterPointPositionList() {
        return circleCenterPositions;
    }

    public void setStepNum(List<StepBean> steps) {
        this.steps = steps;
        stepCount = this.steps.size();
        currentIndex = 0;
        if (this.steps != null && this.steps.size() > 0) {
            for (int i = 0; i < stepCount; i++) {
                if (this.steps.get(i).getState() == StepBean.STATE_DONE) {
                    // currentIndex ends at the last done step. If none is done, it stays 0.
                    currentIndex = i;
                }
            }
        }
        // requestLayout triggers a new measure and layout pass; onSizeChanged, and with it new
        // centers, follows only when the view's size changes.
        requestLayout();
    }

    /**
     * Stored only; picked up at the start of the next onDraw, with no redraw requested here.
     */
    public void setUnCompletedLineColor(int unCompletedLineColor) {
        uncompletedColor = unCompletedLineColor;
    }

    public void setCompletedLineColor(int completedLineColor) {
        completedColor = completedLineColor;
    }

    /**
     * Replaces the drawable used for UNDONE steps from the next draw on.
     */
    public void setDefaultIcon(Drawable drawable) {
        defaultDrawable = drawable;
    }

    public void setCompleteIcon(Drawable drawable) {
        completeDrawable = drawable;
    }

    public void setAttentionIcon(Drawable drawable) {
        attentionDrawable = drawable;
    }

    public interface OnDrawIndicatorListener {
        /**
         * Called after centers are computed and at the start of each draw.
         */
        void onIndicatorDrawn();
    }
}
