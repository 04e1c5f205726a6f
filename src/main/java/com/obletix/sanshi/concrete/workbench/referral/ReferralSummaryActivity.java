/*
 * Shows one step of a referral flow for a SummaryTarget that arrives in the launching intent under
 * "id". The screen shows a start date, a fixed period label and five buttons that open detail
 * screens for the target's first patient. The start date is kept as a tag on its text view, and
 * the date picker reads that tag back to preset itself. The next button opens the following step
 * for a result, and a RESULT_OK from it is passed back to this activity's caller before this
 * screen closes.
 */
package com.obletix.sanshi.concrete.workbench.referral;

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
import com.obletix.sanshi.concrete.patient.patient.BiochemistryListActivity;
import com.obletix.sanshi.concrete.patient.patient.BodyDetectActivity;
import com.obletix.sanshi.concrete.patient.patient.FatMeasureActivity;
import com.obletix.sanshi.concrete.patient.patient.VisitRecordActivity;
import com.obletix.sanshi.concrete.workbench.referral.assist.AddAssistSummaryActivity;
import com.obletix.sanshi.concrete.workbench.summary.SummaryTabActivity;
import com.obletix.sanshi.widget.NavigationStepLayout;

import java.util.Locale;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

@InitTitle(titleRes = R.string.title_add_referral2)
public class ReferralSummaryActivity extends LoadingActivity implements View.OnClickListener {

    /**
     * Holds the patients list and doctor id. It is read from the intent in initView before any
     * click can reach onClick.
     */
    private SummaryTarget summaryTarget;

    /**
     * Puts the target under "id", the key initView reads back. Launching through this method keeps
     * summaryTarget non-null for the title lookup and for onClick.
     */
    public static Intent createIntent(Context context, SummaryTarget summaryTarget) {
        Intent intent = new Intent(context, ReferralSummaryActivity.class);
        intent.putExtra("id", summaryTarget);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        summaryTarget = getIntent().getParcelableExtra("id");

        setContentView(R.layout.referral_summary_layout);
        findViewById(R.id.common_next).setOnClickListener(this);
        findViewById(R.id.time_layout_id).setVisibility(View.GONE);

        NavigationStepLayout stepLayout = (NavigationStepLayout) findViewById(R.id.common_navigation_id);
        stepLayout.updateSteps(2, getString(R.string.hint_referral37), getString(R.string.hint_referral38),
                getString(R.string.hint_referral39));

        TextView titleView = (TextView) findViewById(R.id.common_header_title);
        // A positive doctor id picks title_add_referral2, and zero or a negative id picks
        // title_add_referral. For example, id 7 gives the first title.
        titleView.setText(summaryTarget.getDoctorId() > 0 ? R.string.title_add_referral2 : R.string.title_add_referral);

        startTimeView = (TextView) findViewById(R.id.start_time);
        startTimeView.setOnClickListener(this);
        durationView = (TextView) findViewById(R.id.common_period);
        durationView.setText("减重期");

        LocalDate calendarMonth = LocalDate.now();
        // Seeds the start field with today. showStartDate also stores the date as the view's tag,
        // which the start_time click needs before it can open a picker.
        showStartDate(calendarMonth);

        findViewById(R.id.btn_id_0).setOnClickListener(this);
        findViewById(R.id.btn_id_1).setOnClickListener(this);
        findViewById(R.id.btn_id_2).setOnClickListener(this);
        findViewById(R.id.btn_id_3).setOnClickListener(this);
        findViewById(R.id.btn_id_4).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each click, including next and the date field, needs a patient. With a null or empty
        // patients list the click does nothing, and only the first patient is ever used.
        Patient patient = null;
        if (summaryTarget.getPatients() != null && !summaryTarget.getPatients().isEmpty()) {
            patient = summaryTarget.getPatients().get(0);
        }
        if (patient == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.common_next:
                // Request code 0 is not checked in onActivityResult, so any RESULT_OK coming back
                // finishes this screen.
                startActivityForResult(AddAssistSummaryActivity.createIntent(this, summaryTarget), 0);
                break;
            case R.id.start_time:
                // The tag is written only by showStartDate. If it is null, no dialog opens.
                LocalDate calendarMonth = (LocalDate) v.getTag(R.id.start_time);
                if (calendarMonth != null) {
                    // The picker is preset with a zero-based month, so month value 3 is passed as
                    // 2. onDateSet adds the 1 back.
                    DatePickerDialog dialog = new DatePickerDialog(ReferralSummaryActivity.this, new
                            DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int mo, int dayOfMonth) {
                                    // The picked date replaces the shown one only while the picker
                                    // view is on screen.
                                    if (view.isShown()) {
                                        // DatePicker reports the month zero-based; LocalDate
                                        // counts from 1.
                                        showStartDate(LocalDate.of(year, mo + 1, dayOfMonth));
                                    }
                                }
                            }, calendarMonth.getYear(), calendarMonth.getMonthValue() - 1, calendarMonth.getDayOfMonth());
                    dialog.show();
                }
                break;
            case R.id.btn_id_0:
                startActivity(FatMeasureActivity.createIntent(this, patient.getId()));
                break;
            case R.id.btn_id_1:
                startActivity(BodyDetectActivity.newIntent(this, patient.getId()));
                break;
            case R.id.btn_id_2:
                startActivity(BiochemistryListActivity.newIntent(this, patient.getId()));
                break;
            case R.id.btn_id_3:
                // This is the only button whose screen gets no patient id.
                startActivity(new Intent(this, SummaryTabActivity.class));
                break;
            case R.id.btn_id_4:
                startActivity(VisitRecordActivity.newIntent(this, patient.getId()));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from the next step is handed to this activity's caller and the
        // screen closes, so the whole chain unwinds. Any other result leaves this screen open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private TextView durationView;

    private TextView startTimeView;

    private void showStartDate(LocalDate calendarMonth) {
        startTimeView.setTag(R.id.start_time, calendarMonth);
        // The date is turned into epoch millis at local midnight in the system zone so the %t
        // conversions can format it. %<t reuses that same single argument for month and day,
        // giving a four-digit year and a two-digit month and day joined by dashes.
        String text = String.format(Locale.CANADA, "%tY-%<tm-%<td", calendarMonth.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        startTimeView.setText(text);
    }
}
