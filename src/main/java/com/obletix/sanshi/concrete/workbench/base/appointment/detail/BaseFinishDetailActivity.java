/*
 * Extends the appointment detail with a read-only time list, the treatment time and a forward
 * button. Pressing forward opens the feedback check screen for the same appointment id, and other
 * clicks go to the base handler. For message 99 the time text is filled after the base class has
 * shown the shared fields.
 */
package com.obletix.sanshi.concrete.workbench.base.appointment.detail;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.NoChoiceTimeAdapter;
import com.obletix.sanshi.adapter.TimeRangeAdapter;
import com.obletix.sanshi.bean.AppointmentDetail;
import com.obletix.sanshi.concrete.workbench.appointment.CheckFeedbackActivity;
import com.obletix.sanshi.request.AppointmentRequest;
import com.obletix.sanshi.request.ParseResult;

public abstract class BaseFinishDetailActivity<P extends AppointmentRequest> extends BaseDetailActivity<P> {

    private TextView timeView;

    @Override
    protected void addExtraLayout(LinearLayout parent) {
        // Inflated without a parent, so full-width, wrap-height parameters are given when adding
        // it.
        View midLayout = getLayoutInflater().inflate(R.layout.appointment_finish_bottom_layout, null);
        timeView = midLayout.findViewById(R.id.time_id);
        midLayout.findViewById(R.id.common_forward).setOnClickListener(this);
        parent.addView(midLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_forward:
                // Uses the id that the base class read from the launch intent.
                Intent intent = CheckFeedbackActivity.createIntent(this, getAppointmentId());
                startActivity(intent);
                break;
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
                super.onParseSuccess(data, messageId, parseResult);
                AppointmentDetail detail = (AppointmentDetail) data;
                // A null treatment time shows as empty text.
                timeView.setText(detail.getTreatmentTime() == null ? "" : detail.getTreatmentTime());
                break;
            default:
                super.onParseSuccess(data, messageId, parseResult);
                break;
        }
    }
}
