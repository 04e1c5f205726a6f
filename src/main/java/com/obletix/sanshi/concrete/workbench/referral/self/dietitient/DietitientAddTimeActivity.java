/*
 * Time-range step of the dietitian's referral flow. It inherits the range picker, then hands the
 * chosen patients and ranges to the summary screen. A RESULT_OK from the summary is passed
 * straight back, unwinding the flow.
 */
package com.obletix.sanshi.concrete.workbench.referral.self.dietitient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.bean.SummaryTarget;
import com.obletix.sanshi.bean.TimeRange2;
import com.obletix.sanshi.concrete.workbench.referral.self.AddTimeActivity;

import java.util.ArrayList;

/**
 * 营养师添加转诊患者的时段
 */
@InitTitle(b = R.string.title_add_referral)
public class DietitientAddTimeActivity extends AddTimeActivity {

    public static Intent createIntent(Context context, ArrayList<Patient> selectedPatients) {
        Intent intent = new Intent(context, DietitientAddTimeActivity.class);
        // The whole selected list goes under the key "patientId", not a single id.
        intent.putExtra("patientId", selectedPatients);
        return intent;
    }

    @Override
    protected void onNextStep(ArrayList<TimeRange2> timeRanges) {
        startActivityForResult(ReferralSummaryActivity2.createIntent6(this, new
                SummaryTarget(getPatients(), timeRanges)), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, since only one child is started; OK goes back to
        // DietitientAddPatientActivity, which then closes too.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
