/*
 * The first step of the doctor's two-step add-referral flow. Once patients are picked, onNextStep
 * opens DoctorAddTimeActivity with them and waits for a result. When that step returns RESULT_OK,
 * this activity also sets RESULT_OK and closes, so the screen that started the flow sees a single
 * success.
 */
package com.obletix.sanshi.concrete.workbench.referral.self.doctor;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obletix.sanshi.R;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.concrete.workbench.referral.self.AddReferralPatientsActivity;
import com.obletix.sanshi.widget.Navigation2StepLayout;
import com.obletix.sanshi.widget.NavigationStepLayout;

import java.util.ArrayList;

public class DoctorAddPatientsActivity extends AddReferralPatientsActivity {
    @Override
    protected void onNextStep(ArrayList<Patient> patients) {
        // onActivityResult does not check request code 0, so any RESULT_OK closes this step.
        startActivityForResult(DoctorAddTimeActivity.newDoctorIntent(this, patients), 0);
    }

    @Override
    protected void addNavigationStep(FrameLayout containerView) {
        NavigationStepLayout navigationStepLayout = new Navigation2StepLayout(this);
        navigationStepLayout.setId(R.id.common_navigation_id);
        containerView.addView(navigationStepLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Step index 0 marks the first of the two labelled steps as current.
        navigationStepLayout.updateSteps(0, getString(R.string.hint_referral37), getString(R.string.hint_referral38));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
