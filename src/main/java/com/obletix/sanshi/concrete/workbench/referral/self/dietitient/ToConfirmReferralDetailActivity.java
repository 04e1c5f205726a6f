/*
 * Detail screen for a referral that is waiting for the patient to confirm. It reads the referral
 * id from its intent, loads the detail, and renders a header, the time ranges, the summary, a
 * notice toggle and a patient card. The send button posts a reminder that carries the toggle
 * state, and a success toast closes the screen. The loaded detail is kept as a tag on the patient
 * card. Tapping the card opens that patient's main page only after the detail has arrived.
 */
package com.obletix.sanshi.concrete.workbench.referral.self.dietitient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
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
import com.obletix.sanshi.request.FurtherDiaNoticeRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ReferralDetailRequest;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.util.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 营养师，待确认主动转诊详情
 */
@InitTitle(b = R.string.title_referral)
public class ToConfirmReferralDetailActivity extends LoadingActivity implements View
        .OnClickListener, ResponseListener<Object> {
    /**
     * Comes from the "id" extra; a missing extra reads as 0 and is rejected.
     */
    private int referralId;
    private TextView timeRangeView;
    private TextView summaryView;
    private View noticeView;
    private View patientItemLayout;

    public static Intent createIntent(Context context, int referralId) {
        Intent intent = new Intent(context, ToConfirmReferralDetailActivity.class);
        intent.putExtra("id", referralId);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        referralId = getIntent().getIntExtra("id", 0);
        // A non-positive id closes the screen before any layout or request, so the view fields
        // stay null.
        if (referralId <= 0) {
            displayToast(R.string.require_id);
            finish();
        } else {
            setContentView(R.layout.confirm_referral_detail_layout);
            findViewById(R.id.common_send).setOnClickListener(this);
            patientItemLayout = findViewById(R.id.patient_item_layout);
            patientItemLayout.setOnClickListener(this);
            timeRangeView = (TextView) findViewById(R.id.time_range_id);
            summaryView = (TextView) findViewById(R.id.summary_id);
            noticeView = findViewById(R.id.common_selected);
            noticeView.setOnClickListener(this);
            // The toggle starts on until the detail response replaces it with the stored setting.
            noticeView.setSelected(true);
            // The activity is the listener, so the reply arrives in onParseSuccess with code 99.
            new ReferralDetailRequest(referralId, this, this).startRequest();
        }
    }


    @Override
    public void onParseSuccess(Object data, int requestCode, ParseResult parseResult) {
        switch (requestCode) {
            // 99 is handled as the ReferralDetailRequest response.
            case 99:
                ToReferralDetail toReferralDetail = (ToReferralDetail) data;
                if (toReferralDetail != null) {
                    TextView headView = (TextView) findViewById(R.id.common_head);
                    // The prefix depends on the type: "SELF" gives 主动安排, and any other value, null
                    // included, gives 协助安排.
                    SpannableStringBuilder builder = new SpannableStringBuilder(("SELF"
                            .equals(toReferralDetail.getType()) ? "主动安排" : "协助安排") + " ：" +
                            " ");
                    // end is the prefix length. For "主动安排 ： " it is 7, so blue covers 0 to 7 and
                    // red covers only the six status characters appended next, 7 to 13.
                    int end = builder.length();
                    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R
                            .color.blue_color1)), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append("等待患者确认");
                    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R
                            .color.red_color)), end, builder.length(), Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    headView.setText(builder);
                    List<String> timeRanges = toReferralDetail.getTimeRanges();
                    // A missing list shows as empty text instead of failing.
                    if (timeRanges == null) {
                        timeRanges = new ArrayList<>(0);
                    }
                    SpannableStringBuilder timeBuilder = new SpannableStringBuilder();
                    for (int i = 0; i < timeRanges.size(); i++) {
                        String timeRange = timeRanges.get(i);
                        SpannableString dayTime = new SpannableString(timeRange);
                        // Only the text from the last space to the end is blue. For "Mon
                        // 08:00-10:00" the space is at index 3, so " 08:00-10:00" turns blue. A
                        // string with no space, or whose only space is at index 0, stays plain.
                        int start = timeRange.lastIndexOf(" ");
                        if (start > 0) {
                            dayTime.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApp
                                    (), R.color.blue_color1)), start, dayTime.length(), Spannable
                                    .SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        timeBuilder.append(dayTime);
                        // A newline goes only between entries, so there is no trailing blank line.
                        if (i < timeRanges.size() - 1) {
                            timeBuilder.append("\n");
                        }
                    }
                    timeRangeView.setText(timeBuilder);
                    // A null summary shows as empty text.
                    summaryView.setText(toReferralDetail.getPeriodSummary() == null ? "" :
                            toReferralDetail.getPeriodSummary());
                    // Only the exact value "ON" selects the toggle; anything else, null included,
                    // clears it.
                    noticeView.setSelected("ON".equals(toReferralDetail
                            .getNoticeInd()));
                    // Null name, remark and time show as empty text. Gender code 1 shows the male
                    // icon and any other value the female one. Age is formatted as, for example,
                    // 35 → 35岁.
                    Patient patient = toReferralDetail.getPatient();
                    ImageLoader2.getInstance().displayImage( patient.getHeadIcon(),
                            R.drawable.place_holder, (ImageView) patientItemLayout.findViewById(R
                                    .id.avatar));
                    ((TextView) patientItemLayout.findViewById(R.id.name)).setText(patient
                            .getName() == null ? "" : patient.getName());
                    ((TextView) patientItemLayout.findViewById(R.id.common_period)).setText
                            (AppHelper.getStageName(patient.getPeriodCode()));
                    ((TextView) patientItemLayout.findViewById(R.id.common_remark)).setText
                            (patient.getRemark() == null ? "" : patient.getRemark());
                    ((TextView) patientItemLayout.findViewById(R.id.common_gender))
                            .setCompoundDrawablesWithIntrinsicBounds(patient.getGender() == 1 ? R
                                            .drawable
                                            .ic_male : R.drawable.ic_female, 0, 0,
                                    0);
                    ((TextView) patientItemLayout.findViewById(R.id.common_age)).setText
                            (String.format(Locale.CHINA, "%1$d岁", patient
                                    .getAge()));
                    ((TextView) patientItemLayout.findViewById(R.id.time_id)).setText(patient
                            .getTime() == null ? "" : patient.getTime());
                    // Storing the detail on the card is what the click handler reads; until this
                    // runs the tag is null and taps do nothing.
                    patientItemLayout.setTag(R.id.common_data, toReferralDetail);
                }
                break;
            // 24 is handled as the FurtherDiaNoticeRequest response.
            case 24:
                displayToast("发送提醒成功");
                finish();
                setResult(Activity.RESULT_OK);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_selected:
                // Flipping the toggle only changes local state; the value is read when the
                // reminder is sent.
                v.setSelected(!v.isSelected());
                break;
            case R.id.common_send:
                // Sends the referral id with whether notice is switched on at the moment of
                // sending.
                new FurtherDiaNoticeRequest(referralId, noticeView.isSelected(), this, this, this)
                        .startRequest();
                break;
            case R.id.patient_item_layout:
                // Null until the detail has loaded; a detail without a patient is also ignored.
                ToReferralDetail toReferralDetail = (ToReferralDetail) v.getTag(R.id.common_data);
                if (toReferralDetail != null) {
                    Patient patient = toReferralDetail.getPatient();
                    if (patient != null) {
                        startActivity(PatientMainActivity.createIntent(this, patient.getId()));
                    }
                }
                break;
            default:
                break;
        }
    }
}
