/*
 * Shows one referral that is waiting for a follow-up visit and lets the user send a reminder about
 * it. initView reads the "id" extra and closes the screen if that id is not positive. Otherwise it
 * sets up the layout and click targets and starts a detail request. Both that request (id 99) and
 * the reminder request (id 24) report back through onParseSuccess, because the activity is the
 * listener for each. The loaded referral is stored as a tag on the patient row, so a later tap on
 * the row can open that patient's page.
 */
package com.obletix.sanshi.concrete.workbench.referral.self.dietitient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.FurtherDiaNoticeRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ReferralDetailRequest;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.util.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@InitTitle(b = R.string.title_referral)
public class ToReferralDetailActivity extends LoadingActivity implements View.OnClickListener, ResponseListener<Object> {
    /**
     * Comes from the "id" extra. Once the layout has been set it is always greater than 0, and the
     * reminder request reuses it.
     */
    private int referralId;
    private View patientItemView;
    /**
     * Its selected state is sent with the reminder. initView leaves it selected and disabled.
     */
    private View selectedView;
    private TextView timeRangeView, confirmTimeView, summaryView;

    /**
     * The id goes under the "id" key that initView reads. A value of 0 or less makes the new
     * screen show a toast and close.
     */
    public static Intent newIntent(Context context, int id) {
        Intent intent = new Intent(context, ToReferralDetailActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Defaults to 0 when the extra is absent, which lands in the reject branch below.
        referralId = getIntent().getIntExtra("id", 0);
        if (referralId <= 0) {
            displayToast(R.string.require_id);
            // Finishing here comes before setContentView, so no view is looked up, no request
            // starts and the view fields stay null.
            finish();
        } else {
            setContentView(R.layout.referral_detail_layout);
            findViewById(R.id.common_send).setOnClickListener(this);

            patientItemView = findViewById(R.id.patient_item_layout);
            patientItemView.setOnClickListener(this);

            timeRangeView = (TextView) findViewById(R.id.time_range_id);
            // The lookup is scoped to time_layout_id because the patient row also contains a view
            // with the id time_id. An activity-wide lookup could return the wrong one.
            confirmTimeView = (TextView) findViewById(R.id.time_layout_id).findViewById(R.id.time_id);
            summaryView = (TextView) findViewById(R.id.summary_id);

            selectedView = findViewById(R.id.common_selected);
            selectedView.setOnClickListener(this);
            selectedView.setSelected(true);
            selectedView.setEnabled(false);
            // The activity acts as both context and listener. The result comes back to
            // onParseSuccess with request id 99.
            new ReferralDetailRequest(referralId, this, this).startRequest();
        }
    }

    @Override
    public void onParseSuccess(Object response, int requestId, ParseResult status) {
        // Request id 99 is the detail load and 24 is the reminder. Any other id is ignored.
        switch (requestId) {
            case 99:
                ToReferralDetail referral = (ToReferralDetail) response;
                if (referral != null) {
                    TextView headView = (TextView) findViewById(R.id.common_head);
                    // The prefix depends on whether the type equals "SELF", and len marks where it
                    // ends. For example, "主动安排 ： " is 7 characters, so blue covers 0–7 and red
                    // covers 7–13 over the 6-character status text.
                    SpannableStringBuilder builder = new SpannableStringBuilder(("SELF".equals(referral.getType()) ? "主动安排" : "协助安排") + " ： ");
                    int len = builder.length();
                    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue_color1)), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append("等待患者复诊");
                    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.red_color)), len, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    headView.setText(builder);

                    // A null list is treated as empty, which leaves the time-range text blank.
                    List<String> timeRanges = referral.getTimeRanges() == null ? new ArrayList<String>(0) : referral.getTimeRanges();
                    SpannableStringBuilder builder2 = new SpannableStringBuilder();
                    for (int i = 0; i < timeRanges.size(); ++i) {
                        String s = timeRanges.get(i);
                        SpannableString spannableString = new SpannableString(s);
                        // Highlight the part after the last space
                        int index = s.lastIndexOf(" ");
                        // The index must be greater than 0, which skips strings with no space (-1)
                        // and a space at position 0. For "ab cd", the index is 2 and the blue span
                        // covers " cd", from 2 to 5, including the space.
                        if (index > 0) {
                            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApp(), R.color.blue_color1)), index,
                                    spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        builder2.append(spannableString);
                        // A newline is added only between entries, so the text has no trailing
                        // blank line.
                        if (i < timeRanges.size() - 1) {
                            builder2.append("\n");
                        }

                    }
                    timeRangeView.setText(builder2);
                    confirmTimeView.setText(referral.getConfirmTime() == null ? "" : referral.getConfirmTime());
                    summaryView.setText(referral.getPeriodSummary() == null ? "" : referral.getPeriodSummary());
                    Patient patient = referral.getPatient();

                    ImageLoader2.getInstance().displayImage(patient.getHeadIcon(), R.drawable.place_holder, (ImageView) patientItemView.findViewById(R.id.avatar));
                    ((TextView) patientItemView.findViewById(R.id.name)).setText(patient.getName() == null ? "" : patient.getName());

                    ((TextView) patientItemView.findViewById(R.id.common_period)).setText(AppHelper.getStageName(patient.getPeriodCode()));
                    ((TextView) patientItemView.findViewById(R.id.common_remark)).setText(patient.getRemark() == null ? "" : patient.getRemark());
                    ((TextView) patientItemView.findViewById(R.id.common_gender)).setCompoundDrawablesWithIntrinsicBounds(
                            patient.getGender() == 1 ? R.drawable.ic_male : R.drawable.ic_female, 0, 0, 0);
                    ((TextView) patientItemView.findViewById(R.id.common_age)).setText(String.format(Locale.CHINA, "%1$d岁", patient.getAge()));
                    ((TextView) patientItemView.findViewById(R.id.time_id)).setText(patient.getTime() == null ? "" : patient.getTime());
                    // The tag is set only after a successful load. Until then, a tap on the
                    // patient row finds null and does nothing.
                    patientItemView.setTag(R.id.common_data, referral);
                }
                break;
            case 24:
                // RESULT_OK tells the caller that the reminder was sent before this screen closes.
                displayToast("发送提醒成功");
                setResult(RESULT_OK);
                finish();
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_selected:
                // The toggled state is only read when the reminder is sent.
                v.setSelected(!v.isSelected());
                break;
            case R.id.common_send:
                // Sends the referral id together with the toggle state. On success the result
                // returns as request id 24.
                new FurtherDiaNoticeRequest(referralId, selectedView.isSelected(), this, this, this).startRequest();
                break;
            case R.id.patient_item_layout:
                // The tag is null until the detail has loaded, and the patient is checked as well
                // before the patient page opens.
                ToReferralDetail referral = (ToReferralDetail) v.getTag(R.id.common_data);
                if (referral != null) {
                    Patient patient = referral.getPatient();
                    if (patient != null) {
                        startActivity(PatientMainActivity.createIntent(this, patient.getId()));
                    }
                }
                break;
        }
    }
}
