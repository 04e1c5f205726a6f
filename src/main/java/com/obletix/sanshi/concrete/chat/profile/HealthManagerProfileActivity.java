/*
 * Reuses the nutrition profile screen unchanged under a health manager title, adding only an
 * intent factory that stores the doctor id under the inherited key.
 */
package com.obletix.sanshi.concrete.chat.profile;

import android.content.Context;
import android.content.Intent;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;

@InitTitle(titleRes = R.string.health_manager_profile)
public class HealthManagerProfileActivity extends NutritionProfileActivity {
    public static Intent createHealthManagerProfileIntent(final Context context, int doctorId) {
        Intent intent = new Intent(context, HealthManagerProfileActivity.class);
        intent.putExtra(DOCTOR_ID_KEY, doctorId);
        return intent;
    }
}
