/*
 * Adds a bottom section to the appointment detail that shows the treatment time and a notice
 * marker, with a read-only time list. When message 99 arrives, the time and the notice marker's
 * visibility are set before the base fills the shared fields.
 */
package com.obletix.sanshi.concrete.workbench.base.appointment.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.NoChoiceTimeAdapter;
import com.obletix.sanshi.adapter.TimeRangeAdapter;
import com.obletix.sanshi.bean.AppointmentDetail;
import com.obletix.sanshi.request.AppointmentRequest;
import com.obletix.sanshi.request.ParseResult;

public abstract class BaseServiceDetailActivity<P extends AppointmentRequest> extends BaseDetailActivity<P> {

    protected TextView noticeView;
    protected TextView timeView;

    @Override
    protected void addExtraLayout(LinearLayout parent) {
        View bottomLayout = getLayoutInflater().inflate(R.layout.appointment_service_layout, null);
        // Starts selected; after this, the class only changes its visibility.
        noticeView = bottomLayout.findViewById(R.id.common_selected);
        noticeView.setSelected(true);
        timeView = bottomLayout.findViewById(R.id.time_id);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        parent.addView(bottomLayout, -1, -2);
    }

    @Override
    public void onParseSuccess(Object data, int messageId, ParseResult parseResult) {
        switch (messageId) {
            case 99:
                AppointmentDetail detail = (AppointmentDetail) data;
                timeView.setText(detail.getTreatmentTime() == null ? "" : detail.getTreatmentTime());
                // Shown only when the notice flag is exactly "ON". Any other value, null included,
                // hides the marker and frees its space.
                noticeView.setVisibility("ON".equals(detail.getNoticeInd()) ? View.VISIBLE : View.GONE);
                super.onParseSuccess(data, messageId, parseResult);
                break;
            default:
                super.onParseSuccess(data, messageId, parseResult);
                break;
        }
    }

    @Override
    protected TimeRangeAdapter createTimeAdapter() {
        return new NoChoiceTimeAdapter(this);
    }


}
