/*
 * Shows a visit appointment's details read-only on top of BaseFinishDetailActivity. addMidLayout
 * inflates a middle block and keeps its instruction, remark, status and title views.
 * onParseSuccess fills those views from the VisitAppointDetail result after the base class has
 * handled it. The forward control that the base class adds is hidden, and getStatusText supplies
 * the visit status name. VisitReadyDetailActivity extends this screen and hides part of the middle
 * block.
 */
package com.obletix.sanshi.concrete.workbench.appointment.visit.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.AppointmentDetail;
import com.obletix.sanshi.bean.VisitAppointDetail;
import com.obletix.sanshi.concrete.workbench.base.appointment.detail.BaseFinishDetailActivity;
import com.obletix.sanshi.request.AppointmentRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.VisitAppointDetailRequest;
import com.obletix.sanshi.util.AppHelper;

import java.util.Locale;

@InitTitle(titleRes = R.string.appointment_hint30)
public class VisitFinishDetailActivity extends BaseFinishDetailActivity {

    /**
     * Views of the middle block; all are null until addMidLayout runs, and onParseSuccess writes
     * to them.
     */
    private EditText instructionEdit;
    private EditText remarkEdit;
    private TextView statusView2;
    private TextView titleView;

    @NonNull
    @Override
    protected AppointmentRequest createPresenter(int appointmentId) {
        return createRequest(appointmentId);
    }

    public static Intent createIntent(Context context, int appointmentId) {
        // The base createIntent puts the appointment id in the intent; setClass then retargets it
        // to this screen.
        Intent intent = createIntent(appointmentId);
        intent.setClass(context, VisitFinishDetailActivity.class);
        return intent;
    }

    @Override
    protected void addMidLayout(LinearLayout container) {
        View view = getLayoutInflater().inflate(R.layout.visit_finish_mid_layout, null, false);
        instructionEdit = (EditText) view.findViewById(R.id.common_edit_text_view);
        // Both text fields are disabled, so the values they show can't be edited.
        instructionEdit.setEnabled(false);

        remarkEdit = (EditText) view.findViewById(R.id.common_edit);
        remarkEdit.setEnabled(false);

        statusView2 = (TextView) view.findViewById(R.id.common_status);
        titleView = (TextView) view.findViewById(R.id.common_title_id);
        container.addView(view, -1, -2);
    }

    @Override
    protected void addExtraLayout(LinearLayout container) {
        super.addExtraLayout(container);
        // Looked up in the container after the base class has added its layout, because the
        // forward view only exists from that point.
        View forward = container.findViewById(R.id.common_forward);
        forward.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set once at creation and again after the detail arrives, so the same text remains after
        // the base class handles the result.
        projectNameView.setText("预约项目: " + "拜访预约");
    }

    @NonNull
    protected VisitAppointDetailRequest createRequest(int appointmentId) {
        return new VisitAppointDetailRequest(appointmentId, this, this, this);
    }

    @Override
    public void onParseSuccess(Object result, int requestCode, ParseResult extra) {
        switch (requestCode) {
            case 99:
                // The base class handles the result first; the fields below then overwrite or add
                // to what it shows.
                super.onParseSuccess(result, requestCode, extra);
                VisitAppointDetail detail = (VisitAppointDetail) result;
                instructionEdit.setText(detail.getInstruction() == null ? "" : detail.getInstruction());
                // The status code is converted by AppHelper.getVisitStatusText before it is
                // formatted with Locale.CHINA.
                statusView2.setText(String.format(Locale.CHINA, "拜访状态 : %s", AppHelper.getVisitStatusText(detail.getStatus())));
                remarkEdit.setText(detail.getRemark() == null ? "" : detail.getRemark());

                projectNameView.setText("预约项目: " + "拜访预约");
                // This local lookup in patientItemLayout is separate from the titleView field set
                // in addMidLayout.
                TextView titleView = (TextView) patientItemLayout.findViewById(R.id.common_title_id);
                titleView.setText(detail.getBeAppointerOccupation() == null ? "" : detail.getBeAppointerOccupation());
                break;
            default:
                super.onParseSuccess(result, requestCode, extra);
                break;
        }
    }

    @Override
    protected String getStatusText(AppointmentDetail detail) {
        // Uses the visit status name in place of the base class's status text.
        return detail.getVisitStatusName();
    }
}
