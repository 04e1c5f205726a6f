/*
 * Shows one patient's referral records in a vertical list and opens a detail screen picked from
 * each record's role type and status. The patient id arrives as the "patientId" extra built by
 * newIntent. initView rejects a missing or non-positive id, then wires the add button and an
 * adapter that loads through ReferralRecordRequest. The adapter reports taps to onItemClick, which
 * hands them to openRecordDetail. The add button starts the add-time screen that matches the
 * session role.
 */
package com.obletix.sanshi.concrete.patient.patient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.adapter.ReferralRecordAdapter;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.bean.ReferralRecord;
import com.obletix.sanshi.concrete.workbench.referral.self.dietitient.DietitientAddTimeActivity;
import com.obletix.sanshi.concrete.workbench.referral.self.dietitient.ToConfirmReferralDetailActivity;
import com.obletix.sanshi.concrete.workbench.referral.self.dietitient.ToFeedbackReferralDetailActivity;
import com.obletix.sanshi.concrete.workbench.referral.self.dietitient.ToFinishReferralDetailActivity;
import com.obletix.sanshi.concrete.workbench.referral.self.dietitient.ToReferralDetailActivity;
import com.obletix.sanshi.concrete.workbench.referral.self.doctor.DoctorAddTimeActivity;
import com.obletix.sanshi.concrete.workbench.referral.self.doctor.DoctorToConfirmReferralDetailActivity;
import com.obletix.sanshi.concrete.workbench.referral.self.doctor.DoctorToFinishReferralDetailActivity;
import com.obletix.sanshi.concrete.workbench.referral.self.doctor.DoctorToReferralDetailActivity;
import com.obletix.sanshi.request.ReferralRecordRequest;

import java.util.ArrayList;

@InitTitle(b = R.string.patient_info_20)
public class ReferralRecordActivity extends CustomTitleBarActivity implements View.OnClickListener, BaseRecycleAdapter
        .DataChangeListener {
    /**
     * Read once in initView and positive whenever the screen stays open; used for the add flow and
     * for the doctor detail screens.
     */
    private int patientId;

    /**
     * The extra key must match the one initView reads, or the screen closes with the require_id
     * toast.
     */
    public static Intent newIntent(Context context, int patientId) {
        Intent intent = new Intent(context, ReferralRecordActivity.class);
        intent.putExtra("patientId", patientId);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // A missing extra defaults to 0, so a missing id and an id of 0 both take the rejection
        // branch.
        patientId = getIntent().getIntExtra("patientId", 0);
        if (patientId <= 0) {
            displayToast(R.string.require_id);
            finish();
            // Returning here keeps the layout and adapter from being set up on an activity that is
            // already finishing.
            return;
        }
        setContentView(R.layout.referral_activity_layout);
        findViewById(R.id.common_add).setOnClickListener(this);
        RecyclerView view = (RecyclerView) findViewById(R.id.recycle_view);
        view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        view.setItemAnimator(null);

        // The listener is added before the first refresh, so taps on rows loaded by that refresh
        // reach onItemClick.
        ReferralRecordAdapter adapter = new ReferralRecordAdapter(this, new ReferralRecordRequest(patientId));
        adapter.addListener(this);
        view.setAdapter(adapter);
        adapter.refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_add:
                // The add-time screens take a list of patients, so the one patient is wrapped in a
                // single-element list.
                ArrayList<Patient> list = new ArrayList(1);
                list.add(new Patient(patientId));
                // role codes: 1 and 9 are doctors, 2 and 7 are dieticians
                switch (getApp().getSessionStore().getRole()) {
                    case 1:
                    case 9:
                        // Both add-time screens are started with request code 0.
                        startActivityForResult(DoctorAddTimeActivity.newDoctorIntent(this, list), 0);
                        break;
                    case 2:
                    case 7:
                        startActivityForResult(DietitientAddTimeActivity.createIntent(this, list), 0);
                        break;
                }
                // Any role other than 1, 2, 7 or 9 leaves the button without effect.
                break;
        }
    }

    @Override
    public void onItemClick(Object item) {
        // Adapter items must be ReferralRecord instances; any other type throws ClassCastException
        // here.
        openRecordDetail((ReferralRecord) item);
    }

    /**
     * Works in two steps: the status string maps to a number, then the number picks the screen.
     * Doctor and dietician records use different status sets; PRE_FEEDBACK exists only for
     * dieticians. An unknown status maps to -1, and an unknown role type matches no case, so
     * nothing opens. A null role type or status throws NullPointerException, as a Java string
     * switch does.
     */
    public void openRecordDetail(ReferralRecord record) {
        int signal;
        switch (record.getRoleType()) {
            case "DOCTOR":
                switch (record.getStatus()) {
                    case "NEW":
                        signal = 1;
                        break;
                    case "PRE_ARRANGE":
                        // NEW (1) and PRE_ARRANGE (0) both open the confirm screen. For example,
                        // DOCTOR with PRE_SERVING gives 2 and opens DoctorToReferralDetailActivity
                        // with the patient id and the record id.
                        signal = 0;
                        break;
                    case "PRE_SERVING":
                        signal = 2;
                        break;
                    case "DONE":
                        signal = 3;
                        break;
                    default:
                        signal = -1;
                        break;
                }
                switch (signal) {
                    case 0:
                    case 1:
                        // The doctor confirm screen gets only the record id, while the serving and
                        // finished screens also get patientId.
                        startActivity(DoctorToConfirmReferralDetailActivity.newDoctorIntent(this, record.getId()));
                        break;
                    case 2:
                        startActivity(DoctorToReferralDetailActivity.newIntent(this, patientId, record.getId()));
                        break;
                    case 3:
                        startActivity(DoctorToFinishReferralDetailActivity.newIntent(this, patientId, record.getId()));
                        break;
                }
                break;
            case "DIETICIAN":
                switch (record.getStatus()) {
                    case "NEW":
                        signal = 1;
                        break;
                    case "PRE_ARRANGE":
                        signal = 0;
                        break;
                    case "PRE_SERVING":
                        signal = 2;
                        break;
                    // In this branch DONE is 4, not 3 as in the doctor branch, so the numbers only
                    // have meaning within their own branch.
                    case "PRE_FEEDBACK":
                        signal = 3;
                        break;
                    case "DONE":
                        signal = 4;
                        break;
                    default:
                        signal = -1;
                        break;
                }
                switch (signal) {
                    case 0:
                    case 1:
                        // Every dietician detail screen receives only the record id.
                        startActivity(ToConfirmReferralDetailActivity.createIntent(this, record.getId()));
                        break;
                    case 2:
                        startActivity(ToReferralDetailActivity.newIntent(this, record.getId()));
                        break;
                    case 3:
                        startActivity(ToFeedbackReferralDetailActivity.newIntent(this, record.getId()));
                        break;
                    case 4:
                        startActivity(ToFinishReferralDetailActivity.newIntent(this, record.getId()));
                        break;
                }
                break;
        }
    }
}
