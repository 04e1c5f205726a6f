/*
 * Third-step screen of the assisted follow-up. It holds the SummaryTarget from the "id" extra and
 * shows a start date that defaults to today and can be changed in a date picker. It offers
 * shortcuts to fat measurement and body detection for the first patient of the target. Next
 * forwards the same target to AddAssistSummaryActivity. The chosen date is kept only in the start
 * time view's tag and text; it is never written into the SummaryTarget.
 */
package com.obletix.sanshi.concrete.workbench.referral.assist;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.bean.SummaryTarget;
import com.obletix.sanshi.concrete.patient.patient.BodyDetectActivity;
import com.obletix.sanshi.concrete.patient.patient.FatMeasureActivity;
import com.obletix.sanshi.widget.NavigationStepLayout;

import java.util.Locale;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

@Deprecated
@InitTitle(b = R.string.title_add_referral2)
public class AssistReferralSummaryActivity extends LoadingActivity implements View.OnClickListener {

    private SummaryTarget summaryTarget;
    private TextView startTimeView;

    public static Intent createIntent(Context context, SummaryTarget summaryTarget) {
        Intent intent = new Intent(context, AssistReferralSummaryActivity.class);
        intent.putExtra("id", summaryTarget);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        summaryTarget = getIntent().getParcelableExtra("id");

        setContentView(R.layout.assist_referral_summary_layout);

        findViewById(R.id.common_next).setOnClickListener(this);

        ((NavigationStepLayout) findViewById(R.id.common_navigation_id))
                .updateSteps(2, getString(R.string.hint_referral37), getString(R.string.hint_referral38), getString
                        (R.string.hint_referral39));

        startTimeView = (TextView) findViewById(R.id.start_time);
        startTimeView.setOnClickListener(this);
        // Must run before any click on the start time, because that click reads the date from the
        // tag and does nothing when the tag is null.
        setStartDate(LocalDate.now());

        findViewById(R.id.btn_id_0).setOnClickListener(this);
        findViewById(R.id.btn_id_1).setOnClickListener(this);
        findViewById(R.id.btn_id_2).setOnClickListener(this);
        findViewById(R.id.btn_id_3).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the first patient is used. A null or empty list leaves patient null, and the two
        // shortcut buttons then do nothing.
        Patient patient = null;
        if (!(summaryTarget.getPatients() == null || summaryTarget.getPatients().isEmpty())) {
            patient = summaryTarget.getPatients().get(0);
        }

        switch (v.getId()) {
            case R.id.btn_id_0: {
                if (patient != null) {
                    startActivity(FatMeasureActivity.createIntent(this, patient.getId()));
                }
                break;
            }
            case R.id.btn_id_1: {
                if (patient != null) {
                    startActivity(BodyDetectActivity.newIntent(this, patient.getId()));
                }
                break;
            }
            case R.id.common_next: {
                // Passes the target as received; nothing picked on this screen is added to it.
                startActivity(AddAssistSummaryActivity.createIntent(this, summaryTarget));
                break;
            }
            case R.id.start_time: {
                // The tag holds the value stored by setStartDate. Its getYear(), getMonthValue() and getDayOfMonth() fill the
                // dialog's year, month and day arguments, and the picked values go back through
                // LocalDate.of.
                LocalDate month = (LocalDate) v.getTag(R.id.start_time);
                if (month != null) {
                    new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            if (view.isShown()) {
                                // DatePicker months count from 0 and LocalDate months from 1.
                                // Picking March arrives as month 2 and is stored as month 3.
                                setStartDate(LocalDate.of(year, month + 1, dayOfMonth));
                            }
                        }
                    }, month.getYear(), month.getMonthValue() - 1, month.getDayOfMonth()).show();
                }
                break;
            }
        }
    }

    /**
     * Stores the date as a tag on the view, which is the only place the start time click reads it
     * from.
     */
    private void setStartDate(LocalDate startDate) {
        startTimeView.setTag(R.id.start_time, startDate);
        // Turns the date into epoch millis at local midnight, then prints year, month and day with
        // %tY, %tm and %td. %< reuses the same argument. Month 3, day 5 prints as year-03-05.
        startTimeView.setText(String.format(Locale.CANADA, "%tY-%<tm-%<td", startDate.atStartOfDay()
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()));
    }
}
