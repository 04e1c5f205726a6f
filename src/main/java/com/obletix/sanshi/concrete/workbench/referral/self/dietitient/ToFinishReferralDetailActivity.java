/*
 * Shows one completed referral and offers two actions: viewing the recorded outcome and starting a
 * new arrangement for the same patient. initView reads the referral id, binds the views and starts
 * a ReferralDetailRequest. onParseSuccess renders the detail, puts it as a tag on the forward
 * button and the patient card, and puts the patient alone as a tag on the send button. onClick
 * reads those tags back: before loading, forward and the card do nothing, while send proceeds with
 * no patient. The session role then picks between the dietitian and doctor screens.
 */
package com.obletix.sanshi.concrete.workbench.referral.self.dietitient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.bean.ToReferralDetail;
import com.obletix.sanshi.concrete.patient.patient.PatientMainActivity;
import com.obletix.sanshi.concrete.workbench.referral.assist.CheckFeedbackActivity;
import com.obletix.sanshi.concrete.workbench.referral.assist.CheckReasonActivity;
import com.obletix.sanshi.concrete.workbench.referral.self.doctor.DoctorAddPatientsActivity;
import com.obletix.sanshi.concrete.workbench.referral.self.doctor.DoctorAddTimeActivity;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ReferralDetailRequest;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.util.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@InitTitle(title = R.string.title_referral)
public class ToFinishReferralDetailActivity extends LoadingActivity implements View.OnClickListener, ResponseListener<Object> {
    /**
     * Referral id from the intent extra "id"; a value of zero or below closes the activity in
     * initView.
     */
    private int referralId;

    private View patientItemView;

    private TextView timeRangeView;
    private TextView confirmTimeView;
    private TextView summaryView;

    private View selectedView;

    /**
     * Forward button; holds the loaded ToReferralDetail as tag R.id.common_data, which onClick
     * uses to look up the outcome.
     */
    private View forwardView;
    /**
     * Send button; holds the loaded Patient as tag R.id.common_patient, which onClick uses to
     * prefill the next arrangement.
     */
    private TextView sendView;


    public static Intent newIntent(Context context, int id) {
        Intent intent = new Intent(context, ToFinishReferralDetailActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        referralId = getIntent().getIntExtra("id", 0);
        // The default 0 catches a missing extra; returning here skips the layout and the request.
        if (referralId <= 0) {
            displayToast(R.string.require_id);
            finish();
            return;
        }

        setContentView(R.layout.finished_referral_detail_layout);
        forwardView = findViewById(R.id.common_forward);
        forwardView.setOnClickListener(this);
        sendView = (TextView) findViewById(R.id.common_send);
        sendView.setOnClickListener(this);

        patientItemView = findViewById(R.id.patient_item_layout);
        patientItemView.setOnClickListener(this);

        timeRangeView = (TextView) findViewById(R.id.time_range_id);
        // Looked up through time_layout_id because the patient card has its own time_id view,
        // which is filled separately.
        confirmTimeView = (TextView) findViewById(R.id.time_layout_id).findViewById(R.id.time_id);
        summaryView = (TextView) findViewById(R.id.summary_id);

        selectedView = findViewById(R.id.common_selected);
        selectedView.setOnClickListener(this);
        // Starts selected; each tap flips it in onClick.
        selectedView.setSelected(true);

        new ReferralDetailRequest(referralId, this, this).startRequest();
    }

    @Override
    public void onParseSuccess(Object result, int requestAction, ParseResult parseResult) {
        // Action 24 shows a success toast and closes with RESULT_OK, action 99 renders the detail,
        // and any other action is ignored.
        switch (requestAction) {
            case 24:
                displayToast("发送提醒成功");
                finish();
                setResult(RESULT_OK);
                break;
            case 99:
                List<String> timeRanges;
                final ToReferralDetail detail = (ToReferralDetail) result;
                if (detail != null) {
                    TextView headView = (TextView) findViewById(R.id.common_head);
                    // "SELF" picks the first label and any other type the second; the red status
                    // text here is always the completed one.
                    SpannableStringBuilder ssb = new SpannableStringBuilder(("SELF".equals(detail.getType()) ? "主动安排" : "协助安排") + " ： ");
                    int end = ssb.length();
                    ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue_color1)), 0, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append("已完成");
                    ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.red_color)), end, ssb.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    headView.setText(ssb);

                    // The forward click reads isOnTime from this tag, so until it is set a tap on
                    // forward does nothing.
                    forwardView.setTag(R.id.common_data, detail);

                    // A null list becomes an empty one, leaving the time-range view with empty
                    // text.
                    if (detail.getTimeRanges() == null)
                        timeRanges = new ArrayList<>(0);
                    else
                        timeRanges = detail.getTimeRanges();
                    ssb = new SpannableStringBuilder();
                    for (int i = 0, size = timeRanges.size(); i < size; i++) {
                        String range = timeRanges.get(i);
                        SpannableString ss = new SpannableString(range);
                        // From the last space onward is blue: "Mon 09:00-10:00" gives index 3 and
                        // colors " 09:00-10:00"; no space (-1) or a last space at position 0
                        // leaves the text plain.
                        int index = range.lastIndexOf(" ");
                        if (index > 0)
                            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApp(), R.color.blue_color1)), index, ss.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

                        ssb.append(ss);
                        if (i < size - 1)
                            ssb.append("\n");
                    }
                    timeRangeView.setText(ssb);

                    confirmTimeView.setText(detail.getConfirmTime() == null ? "" : detail.getConfirmTime());
                    summaryView.setText(detail.getPeriodSummary() == null ? "" : detail.getPeriodSummary());


                    final Patient patient = detail.getPatient();
                    // The send action reads this tag to decide between prefilling this patient and
                    // opening an add-patient screen.
                    findViewById(R.id.common_send).setTag(R.id.common_patient, patient);


                    ImageLoader2.getInstance().displayImage(patient.getHeadIcon(), R.drawable.place_holder, (ImageView) patientItemView.findViewById(R.id.avatar));
                    ((TextView) patientItemView.findViewById(R.id.name)).setText(patient.getName() == null ? "" : patient.getName());

                    ((TextView) patientItemView.findViewById(R.id.common_period)).setText(AppHelper.getStageName(patient.getPeriodCode()));
                    ((TextView) patientItemView.findViewById(R.id.common_remark)).setText(patient.getRemark() == null ? "" : patient.getRemark());
                    ((TextView) patientItemView.findViewById(R.id.common_gender)).setCompoundDrawablesWithIntrinsicBounds(patient.getGender() == 1 ? R.drawable.ic_male : R.drawable.ic_female, 0, 0, 0);
                    ((TextView) patientItemView.findViewById(R.id.common_age)).setText(String.format(Locale.CHINA, "%1$d岁", patient.getAge()));

                    ((TextView) patientItemView.findViewById(R.id.time_id)).setText(patient.getTime() == null ? "" : patient.getTime());

                    // Set last, so a tap on the card before loading finds no tag and does nothing.
                    patientItemView.setTag(R.id.common_data, detail);
                }

                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_forward:
                // Read from the tag, so a tap before the detail loads finds null and opens
                // nothing.
                ToReferralDetail detail = (ToReferralDetail) forwardView.getTag(R.id.common_data);
                if (detail != null) {
                    // "YES" opens the feedback view and "NO" the reason view; any other value
                    // matches no case and nothing opens.
                    switch (detail.getIsOnTime()) {
                        case "YES":
                            startActivity(CheckFeedbackActivity.newIntent(this, referralId));
                            break;
                        case "NO":
                            startActivity(CheckReasonActivity.newIntent(this, referralId));
                            break;

                    }
                }

                break;
            case R.id.common_send:
                // The role from the session store selects the flow below; roles other than 1, 2
                // and 7 match neither branch, so no screen opens and the activity stays open.
                int role = getApp().getSessionStore().getRole();
                Patient patient = (Patient) v.getTag(R.id.common_patient);

                // Holds the tagged patient when there is one and is empty otherwise, sized to
                // match.
                ArrayList<Patient> patients = new ArrayList<>(patient == null ? 0 : 1);
                if (patient != null)
                    patients.add(patient);

                // roles 2 and 7 take the dietitian flow, role 1 the doctor flow
                if (role == 2 || role == 7) {
                    // With a known patient, the time screen opens prefilled with the one-element
                    // list under request code 0; without one, the add-patient screen opens so that
                    // a patient can be chosen first.
                    if (patient != null) {
                        startActivityForResult(DietitientAddTimeActivity.createIntent(this, patients), 0);
                    } else {
                        startActivity(new Intent(this, DietitientAddPatientActivity.class));
                    }

                    // Closes this detail screen right after the next one is launched; the doctor
                    // branch does the same.
                    finish();
                } else if (role == 1) {
                    if (patient != null) {
                        startActivityForResult(DoctorAddTimeActivity.newDoctorIntent(this, patients), 0);
                    } else {
                        startActivity(new Intent(this, DoctorAddPatientsActivity.class));
                    }

                    finish();
                }
                break;
            case R.id.common_selected:
                v.setSelected(!v.isSelected());
                break;
            case R.id.patient_item_layout:
                // Reuses the detail and patient locals declared in earlier cases; the patient
                // screen opens only when both are present.
                detail = (ToReferralDetail) v.getTag(R.id.common_data);
                if (detail != null) {
                    patient = detail.getPatient();
                    if (patient != null) {
                        startActivity(PatientMainActivity.createIntent(this, patient.getId()));
                    }
                }
                break;
        }
    }
}
