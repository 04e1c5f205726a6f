/*
 * Nutrition profile screen built on DoctorProfile_cActivity. It keeps that class's hidden controls
 * and cache refresh, also hides the gallery row, and sends doctor-row taps to the nutrition info
 * page instead of the doctor info page. All other taps fall through to the parent classes.
 */
package com.obletix.sanshi.concrete.chat.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.concrete.chat.waiter_info.CommonNutritionInfoActivity;

@InitTitle(titleRes = R.string.nutrition_profile)
public class NutritionProfileActivity extends DoctorProfile_cActivity {
    public static Intent createNutritionProfileIntent(final Context context, int doctorId) {
        Intent intent = new Intent(context, NutritionProfileActivity.class);
        intent.putExtra(DOCTOR_ID_KEY, doctorId);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // With the row gone, the base class's gallery action can't be triggered from this screen
        // or from subclasses that keep this initView.
        findViewById(R.id.common_relative_layout).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doctor:
                // Overrides DoctorProfile_cActivity's doctor-row target for the same doctor id.
                startActivity(CommonNutritionInfoActivity.createNutritionIntent(this, doctorId));
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
