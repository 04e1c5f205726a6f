/*
 * Shows one referral that is waiting for the patient's follow-up and lets the user choose between
 * filling in feedback or an absence reason. initView reads the referral id from the intent, binds
 * the views and starts a ReferralDetailRequest with this activity as listener. onParseSuccess then
 * fills the header, time ranges, confirmed time, summary, on-time radio choice and patient card
 * from the returned ToReferralDetail. The radio choice sets the send button's label in
 * onCheckedChanged and decides which follow-up screen onClick opens. When that screen returns
 * RESULT_OK under REQUEST_CODE, the activity sends a local refresh broadcast and closes.
 */
package com.obletix.sanshi.concrete.workbench.referral.self.dietitient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.bean.ToReferralDetail;
import com.obletix.sanshi.concrete.patient.patient.PatientMainActivity;
import com.obletix.sanshi.concrete.workbench.referral.assist.AbsenceReferralReasonActivity;
import com.obletix.sanshi.concrete.workbench.referral.assist.AddReferralFeedbackActivity;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ReferralDetailRequest;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.util.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@InitTitle(title = R.string.title_referral)
public class ToFeedbackReferralDetailActivity extends LoadingActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ResponseListener<Object> {
    /**
     * Request code used for both follow-up screens; onActivityResult only reacts to results that
     * come back under this code.
     */
    public static final int REQUEST_CODE = 305;
    /**
     * Referral id taken from the intent extra "id"; a value of zero or below closes the activity
     * before any view is set up.
     */
    private int referralId;

    /**
     * Patient card; once the detail loads it carries the ToReferralDetail as tag R.id.common_data,
     * which onClick reads to open the patient's main screen.
     */
    private View patientItemView;

    private TextView timeRangeView;
    private TextView confirmTimeView;
    private TextView summaryView;

    private View selectedView;

    private RadioGroup radioGroup;

    /**
     * Send button whose label follows the radio choice and whose click opens the matching
     * follow-up screen.
     */
    private TextView sendView;

    /**
     * Builds the launch intent; the id must be positive, or initView shows a toast and finishes.
     */
    public static Intent newIntent(Context context, int id) {
        Intent intent = new Intent(context, ToFeedbackReferralDetailActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        referralId = getIntent().getIntExtra("id", 0);
        // A missing extra yields the default 0, so launches without an id are caught here too;
        // returning skips setContentView and the request.
        if (referralId <= 0) {
            displayToast(R.string.require_id);
            finish();
            return;
        }

        setContentView(R.layout.feedback_referral_detail_layout);
        sendView = (TextView) findViewById(R.id.common_send);
        sendView.setOnClickListener(this);

        patientItemView = findViewById(R.id.patient_item_layout);
        patientItemView.setOnClickListener(this);

        timeRangeView = (TextView) findViewById(R.id.time_range_id);
        // The time_id text is looked up through its time_layout_id container because the patient
        // card also holds a view with id time_id, which is filled separately.
        confirmTimeView = (TextView) findViewById(R.id.time_layout_id).findViewById(R.id.time_id);
        summaryView = (TextView) findViewById(R.id.summary_id);

        selectedView = findViewById(R.id.common_selected);
        selectedView.setOnClickListener(this);
        // Starts selected; each tap on it flips the flag in onClick.
        selectedView.setSelected(true);

        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(this);
        // The request reports back to onParseSuccess on this activity.
        new ReferralDetailRequest(referralId, this, this).startRequest();
    }

    /**
     * Dispatches on requestAction: 24 shows a success toast and closes with RESULT_OK, 99 carries
     * the referral detail to render, and any other action is ignored.
     */
    @Override
    public void onParseSuccess(Object result, int requestAction, ParseResult parseResult) {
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
                    // Type "SELF" picks the first label; any other value, including null, picks
                    // the second, and the separator follows either one.
                    SpannableStringBuilder ssb = new SpannableStringBuilder(("SELF".equals(detail.getType()) ? "主动安排" : "协助安排") + " ： ");
                    // end marks where the blue label stops and the red status begins: a
                    // four-character label plus the three-character separator gives end 7, so
                    // characters 0 to 6 are blue and 7 onward red.
                    int end = ssb.length();
                    ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue_color1)), 0, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append("等待患者复诊");
                    ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.red_color)), end, ssb.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    headView.setText(ssb);

                    // A null list is replaced by an empty one, so the loop below runs zero times
                    // and the view gets empty text.
                    if (detail.getTimeRanges() == null)
                        timeRanges = new ArrayList<>(0);
                    else
                        timeRanges = detail.getTimeRanges();
                    ssb = new SpannableStringBuilder();
                    for (int i = 0, size = timeRanges.size(); i < size; i++) {
                        String range = timeRanges.get(i);
                        SpannableString ss = new SpannableString(range);
                        // Only the part from the last space to the end is colored blue: for "Mon
                        // 09:00-10:00" index is 3, so " 09:00-10:00" is colored; a string with no
                        // space (-1) or whose last space is at position 0 stays plain.
                        int index = range.lastIndexOf(" ");
                        if (index > 0)
                            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApp(), R.color.blue_color1)), index, ss.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

                        ssb.append(ss);
                        // Newlines go only between entries, so no blank line trails the last one.
                        if (i < size - 1)
                            ssb.append("\n");
                    }
                    timeRangeView.setText(ssb);

                    confirmTimeView.setText(detail.getConfirmTime() == null ? "" : detail.getConfirmTime());
                    summaryView.setText(detail.getPeriodSummary() == null ? "" : detail.getPeriodSummary());
                    // Checking a button fires onCheckedChanged, which sets the send label; "YES"
                    // selects btn_id_0 and any other value, including null, selects btn_id_1.
                    radioGroup.check("YES".equals(detail.getIsOnTime()) ? R.id.btn_id_0 : R.id.btn_id_1);


                    // The card shows the avatar with a placeholder, the name, the stage name from
                    // the period code, the remark, a male icon when gender is 1 and female
                    // otherwise, the age formatted as "30岁" for 30, and the patient time.
                    final Patient patient = detail.getPatient();
                    ImageLoader2.getInstance().displayImage(patient.getHeadIcon(), R.drawable.place_holder, (ImageView) patientItemView.findViewById(R.id.avatar));
                    ((TextView) patientItemView.findViewById(R.id.name)).setText(patient.getName() == null ? "" : patient.getName());

                    ((TextView) patientItemView.findViewById(R.id.common_period)).setText(AppHelper.getStageName(patient.getPeriodCode()));
                    ((TextView) patientItemView.findViewById(R.id.common_remark)).setText(patient.getRemark() == null ? "" : patient.getRemark());
                    ((TextView) patientItemView.findViewById(R.id.common_gender)).setCompoundDrawablesWithIntrinsicBounds(patient.getGender() == 1 ? R.drawable.ic_male : R.drawable.ic_female, 0, 0, 0);
                    ((TextView) patientItemView.findViewById(R.id.common_age)).setText(String.format(Locale.CHINA, "%1$d岁", patient.getAge()));

                    ((TextView) patientItemView.findViewById(R.id.time_id)).setText(patient.getTime() == null ? "" : patient.getTime());

                    // Stored last, so a tap on the card before the detail has loaded finds no tag
                    // and does nothing.
                    patientItemView.setTag(R.id.common_data, detail);
                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_send:
                // btn_id_0 opens the feedback form and anything else opens the absence-reason
                // form; both start with REQUEST_CODE so that onActivityResult can react.
                if (radioGroup.getCheckedRadioButtonId() == R.id.btn_id_0) {
                    startActivityForResult(AddReferralFeedbackActivity.createIntent5(this, referralId), REQUEST_CODE);
                } else {
                    startActivityForResult(AbsenceReferralReasonActivity.createIntent4(this, referralId), REQUEST_CODE);
                }
                break;
            case R.id.common_selected:
                v.setSelected(!v.isSelected());
                break;
            // Opens the patient's main screen only when both the stored detail and its patient are
            // present.
            case R.id.patient_item_layout:
                ToReferralDetail detail = (ToReferralDetail) v.getTag(R.id.common_data);
                if (detail != null) {
                    Patient patient = detail.getPatient();
                    if (patient != null) {
                        startActivity(PatientMainActivity.createIntent(this, patient.getId()));
                    }
                }

                break;
        }
    }

    /**
     * Only RESULT_OK under REQUEST_CODE matters: it sends the local "refresh_referral" broadcast
     * so that listeners can reload, then closes this screen; cancels or other codes leave it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("refresh_referral"));
                    finish();
                    break;

            }
        }
    }

    /**
     * Keeps the send button's label in step with the radio choice; onClick reads the checked id
     * itself, so changing the label is the only effect.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.btn_id_0:
                sendView.setText("填写反馈");
                break;
            case R.id.btn_id_1:
                sendView.setText("填写原因");
                break;
        }
    }
}
