/*
 * Reuses the patient search screen to start targeted feedback. Choosing a patient opens
 * AddFeedbackActivity with that patient, and a local "broadcast_finish_choose_patient" broadcast
 * closes this screen.
 */
package com.obletix.sanshi.concrete.workbench.feedback.nutritionist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.concrete.patient.SearchPatientActivity;

public class SearchFeedbackPatientActivity extends SearchPatientActivity {

    @Override
    public void onPatientClick(Patient patient) {
        // Passes true with the chosen patient, in contrast to the false and null used for broad
        // feedback in the list screen.
        startActivity(AddFeedbackActivity.newIntent(this, true, patient));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered after super.onCreate and released in onDestroy, so the screen closes on that
        // broadcast only while it exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("broadcast_finish_choose_patient"));
    }

    BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }
}
