/*
 * The doctor's finished-referral detail screen. It keeps the inherited behaviour and adds only a
 * factory that puts the patient id under "patientId" and the referral id under "id".
 */
package com.obletix.sanshi.concrete.workbench.referral.self.doctor;

import android.content.Context;
import android.content.Intent;

import com.obletix.sanshi.concrete.workbench.referral.self.dietitient.ToFinishReferralDetailActivity;

public class DoctorToFinishReferralDetailActivity extends ToFinishReferralDetailActivity {

    public static Intent newIntent(Context context, int patientId,int referralId) {
        Intent intent = new Intent(context, DoctorToFinishReferralDetailActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("id", referralId);
        return intent;
    }
}
