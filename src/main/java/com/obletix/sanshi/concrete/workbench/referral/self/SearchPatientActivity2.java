/*
 * Reuses the patient search screen as a picker. Tapping a patient returns the whole `Patient`
 * under "patientId" with RESULT_OK and closes the screen, which `AddReferralPatientsActivity`
 * reads in `onActivityResult`.
 */
package com.obletix.sanshi.concrete.workbench.referral.self;

import android.content.Intent;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.concrete.patient.SearchPatientActivity;

@InitTitle(b = R.string.common_search)
public class SearchPatientActivity2 extends SearchPatientActivity {

    @Override
    public void onPatientClick(Patient patient) {
        Intent intent = new Intent();
        intent.putExtra("patientId", patient);
        setResult(RESULT_OK, intent);
        finish();
    }
}
