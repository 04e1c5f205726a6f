/*
 * Lets a nutritionist pick a patient before writing targeted feedback. A
 * SinglePatientAllSelectFragment fills the frame. Choosing a patient opens AddFeedbackActivity in
 * targeted mode, and the search row opens SearchFeedbackPatientActivity. This activity stays open
 * under the feedback screen and closes when that screen broadcasts ACTION_FINISH_CHOOSE_PATIENT
 * after a successful submit.
 */
package com.obletix.sanshi.concrete.workbench.feedback.nutritionist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.concrete.base.SinglePatientAllSelectFragment;
import com.obletix.sanshi.concrete.base.SinglePatientSelectFragment;

@InitTitle(title = R.string.select_patient)
public class ChoosePatientActivity extends CustomTitleBarActivity implements View.OnClickListener, SinglePatientSelectFragment.OnPatientChosenListener {
    /**
     * Sent by AddFeedbackActivity after the feedback has been created.
     */
    public static final String ACTION_FINISH_CHOOSE_PATIENT = "broadcast_finish_choose_patient";

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_choose_patient);

        findViewById(R.id.search_layout).setOnClickListener(this);
        // The fragment is added only on first creation, because the fragment manager restores the
        // earlier instance after recreation and a second add would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.common_frame_layout, new SinglePatientAllSelectFragment())
                    .commit();
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver,
                new IntentFilter(ACTION_FINISH_CHOOSE_PATIENT));
    }

    @Override
    public void onPatientChosen(Patient patient) {
        // Passing true marks the feedback as targeted at this patient.
        startActivity(AddFeedbackActivity.newIntent(this, true, patient));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_layout:
                startActivity(new Intent(this, SearchFeedbackPatientActivity.class));
                break;
        }
    }

    /**
     * Finishes this activity when the add-feedback screen reports success, so going back does not
     * land on the patient list.
     */
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ChoosePatientActivity.this.finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }
}
