/*
 * The doctor's pending-follow-up detail screen. Its factory puts the patient id under "patientId"
 * and the referral id under "id". The inherited initView validates "id" and loads the detail for
 * it.
 */
package com.obletix.sanshi.concrete.workbench.referral.self.doctor;

import android.content.Context;
import android.content.Intent;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.concrete.workbench.referral.self.dietitient.ToReferralDetailActivity;

@InitTitle(b = R.string.title_referral)
public class DoctorToReferralDetailActivity extends ToReferralDetailActivity {

    public static Intent newIntent(Context context, int patientId,int referralId) {
        Intent intent = new Intent(context, DoctorToReferralDetailActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("id", referralId);
        return intent;
    }
}
