/*
 * Dietitian's patient picker for a new follow-up plan. It reuses the shared referral
 * patient-selection screen, lists patients through a different adapter, and shows the toggled
 * patient's name and avatar. The next step opens the time-range screen, and when that chain
 * returns RESULT_OK this screen passes RESULT_OK back to its caller and closes.
 */
package com.obletix.sanshi.concrete.workbench.referral.self.dietitient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.PatientAdapter;
import com.obletix.sanshi.adapter.SinglePatientAdapter;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.concrete.workbench.referral.self.AddReferralPatientsActivity;
import com.obletix.sanshi.request.GroupWithAllPatienceRequest;
import com.obletix.sanshi.imageLoader.ImageLoader2;

import java.util.ArrayList;

/**
 * 营养师选择患者，以便生成复诊计划
 */

public class DietitientAddPatientActivity extends AddReferralPatientsActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        avatarView.setVisibility(View.VISIBLE);
    }

    @Override
    protected PatientAdapter createAdapter(ExpandableListView listView) {
        // Lists patients from GroupWithAllPatienceRequest through SinglePatientAdapter instead of
        // the parent's adapter.
        return new SinglePatientAdapter(new GroupWithAllPatienceRequest(), listView);
    }

    @Override
    public void onSelectionChanged(Patient data, SparseArray<Patient> selectedPatients) {
        super.onSelectionChanged(data, selectedPatients);
        // The name shows only if the toggled patient is now in the selection, looked up by id;
        // deselecting clears it. The avatar loads either way, so it keeps showing the last toggled
        // patient.
        selectedView.setText(selectedPatients.get(data.getId()) != null ? data.getName() : "");
        ImageLoader2.getInstance().displayImage( data.getHeadIcon(), R.drawable.place_holder,
                avatarView);
    }

    @Override
    protected void onNextStep(ArrayList<Patient> selectedPatients) {
        // Request code 0 is the one matched in onActivityResult.
        startActivityForResult(DietitientAddTimeActivity.createIntent(this, selectedPatients), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Only OK from the time-range step closes this screen; a cancel leaves the user
                // here to change the choice.
                case 0:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
