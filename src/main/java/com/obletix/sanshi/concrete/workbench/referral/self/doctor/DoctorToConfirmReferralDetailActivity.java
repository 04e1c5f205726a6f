/*
 * The doctor's to-confirm referral detail screen. It keeps the inherited behaviour and adds only a
 * factory that puts the referral id under the "id" key.
 */
package com.obletix.sanshi.concrete.workbench.referral.self.doctor;

import android.content.Context;
import android.content.Intent;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.concrete.workbench.referral.self.dietitient.ToConfirmReferralDetailActivity;

@InitTitle(b = R.string.title_referral)
public class DoctorToConfirmReferralDetailActivity extends ToConfirmReferralDetailActivity {

    public static Intent newDoctorIntent(Context context, int referralId) {
        Intent intent = new Intent(context, DoctorToConfirmReferralDetailActivity.class);
        intent.putExtra("id", referralId);
        return intent;
    }
}
