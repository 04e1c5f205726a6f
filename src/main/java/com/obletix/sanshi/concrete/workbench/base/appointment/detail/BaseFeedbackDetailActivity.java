/*
 * Adds a feedback form under the appointment detail, with a read-only time list, the treatment
 * time, two mutually exclusive options, a text box and a commit button. The left option starts
 * selected and is then set from the loaded detail's on-time flag. Commit passes the text, whether
 * the left option is selected and the shown time to the subclass's submitFeedback.
 */
package com.obletix.sanshi.concrete.workbench.base.appointment.detail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.NoChoiceTimeAdapter;
import com.obletix.sanshi.adapter.TimeRangeAdapter;
import com.obletix.sanshi.bean.AppointmentDetail;
import com.obletix.sanshi.request.AppointmentRequest;
import com.obletix.sanshi.request.ParseResult;

public abstract class BaseFeedbackDetailActivity<P extends AppointmentRequest> extends BaseDetailActivity<P> {
    protected TextView timeView;
    protected View hintView;
    protected TextView feedbackEdit;
    private View leftOption;
    private View rightOption;

    @Override
    protected void addExtraLayout(LinearLayout parent) {
        // Inflated without a parent, then added with explicit full-width, wrap-height parameters.
        View middleLayout = getLayoutInflater().inflate(R.layout.appointment_feedback_layout, null);
        timeView = middleLayout.findViewById(R.id.time_id);
        hintView = middleLayout.findViewById(R.id.common_hint);
        feedbackEdit = (EditText) middleLayout.findViewById(R.id.common_edit_text_view);

        leftOption = middleLayout.findViewById(R.id.common_left);
        // Both options and the commit button route to this activity's onClick.
        leftOption.setOnClickListener(this);
        rightOption = middleLayout.findViewById(R.id.common_right);
        rightOption.setOnClickListener(this);
        middleLayout.findViewById(R.id.common_commit).setOnClickListener(this);
        // This view is marked selected once and is not changed again in this class.
        middleLayout.findViewById(R.id.common_selected).setSelected(true);
        parent.addView(middleLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // Selects the left option by default until a detail arrives. This needs addExtraLayout to
        // have already assigned leftOption.
        leftOption.performClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_commit:
                String content = feedbackEdit.getText().toString();
                // isOnTime is true exactly when the left option is selected. The time comes from
                // the displayed text, which is empty if the detail had none.
                submitFeedback(content, leftOption.isSelected(), timeView.getText().toString());
                break;
            case R.id.common_left:
            case R.id.common_right:
                // Clicking either option clears the other, so exactly one of the two is selected
                // after any click.
                leftOption.setSelected(v == leftOption);
                rightOption.setSelected(v == rightOption);
                break;
            // Other views, including the appointer row, fall through to the base handler.
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected TimeRangeAdapter createTimeAdapter() {
        return new NoChoiceTimeAdapter(this);
    }

    @Override
    public void onParseSuccess(Object data, int messageId, ParseResult parseResult) {
        switch (messageId) {
            case 99:
                AppointmentDetail detail = (AppointmentDetail) data;
                // The base fills the shared fields first. Then the time is shown and the matching
                // option is clicked; any value other than "YES", null included, selects the right
                // option.
                super.onParseSuccess(data, messageId, parseResult);
                timeView.setText(detail.getTreatmentTime() == null ? "" : detail.getTreatmentTime());
                if ("YES".equals(detail.getIsOnTime())) {
                    leftOption.performClick();
                } else {
                    rightOption.performClick();
                }
                break;
            default:
                super.onParseSuccess(data, messageId, parseResult);
                break;
        }
    }

    /**
     * Called on commit so the subclass can send the feedback.
     */
    protected abstract void submitFeedback(String content, boolean isOnTime, String time);
}
