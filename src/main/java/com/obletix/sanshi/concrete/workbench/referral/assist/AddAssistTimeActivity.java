/*
 * Second step: picking the time ranges for one patient. The intent must carry a Patient parcel
 * plus positive doctor and referral ids, or the screen closes. initView starts two loads side by
 * side: PatientRequest refreshes the header through onParseSuccess, and TimeRangeAdapter2 fills
 * the list from FurtherDiaTimeRangeRequest for the referral id. Pressing next copies the adapter's
 * selected ranges into a list. It wraps them with the single patient, doctorId and referralId in a
 * SummaryTarget and opens ReferralSummaryActivity with it.
 */
package com.obletix.sanshi.concrete.workbench.referral.assist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.TimeRangeAdapter2;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.bean.SummaryTarget;
import com.obletix.sanshi.concrete.workbench.referral.ReferralSummaryActivity;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.PatientRequest;
import com.obletix.sanshi.request.FurtherDiaTimeRangeRequest;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.util.AppHelper;
import com.obletix.sanshi.widget.NavigationStepLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 选择安排复诊的时间段
 */
@InitTitle(b = R.string.title_add_referral2)
public class AddAssistTimeActivity extends LoadingActivity implements View.OnClickListener, ResponseListener<Object> {
    /**
     * Extra key for the referral id. The other two extras use the literal keys "patientId" and
     * "doctorId".
     */
    public static final String referralIdKey = "referral_id";

    /**
     * Header row; its child views are filled only when the type 10 response arrives.
     */
    private View patientItemLayout;
    private TimeRangeAdapter2 timeAdapter;

    /**
     * Starts as the parcel from the intent and is replaced by the fetched copy on type 10. Next
     * sends whichever object is current at that moment.
     */
    private Patient patient;
    private int doctorId;
    private int referralId;

    public static Intent createIntent(Context context, Patient patient, int doctorId, int referralId) {
        Intent intent = new Intent(context, AddAssistTimeActivity.class);
        intent.putExtra("patientId", patient);
        intent.putExtra("doctorId", doctorId);
        intent.putExtra(referralIdKey, referralId);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The "patientId" extra holds the whole Patient parcel, not a number.
        patient = getIntent().getParcelableExtra("patientId");
        doctorId = getIntent().getIntExtra("doctorId", 0);
        referralId = getIntent().getIntExtra(referralIdKey, 0);

        // If any one value fails, the screen shows the toast, finishes and returns before
        // setContentView. This means no view lookups run.
        if (patient == null || doctorId <= 0 || referralId <= 0) {
            displayToast(R.string.require_id);
            finish();
            return;
        }

        setContentView(R.layout.add_assist_referral_layout3);

        patientItemLayout = findViewById(R.id.patient_item_layout);

        ((NavigationStepLayout) findViewById(R.id.common_navigation_id)).updateSteps(1,
                getString(R.string.hint_referral37),
                getString(R.string.hint_referral38),
                getString(R.string.hint_referral39));
        findViewById(R.id.common_next).setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Uses the id of the parcel patient. Until the response arrives, the header keeps whatever
        // the layout shows.
        new PatientRequest(patient.getId(), this, this).startRequest();

        FurtherDiaTimeRangeRequest request = new FurtherDiaTimeRangeRequest(referralId);
        timeAdapter = new TimeRangeAdapter2(this, request);
        recyclerView.setAdapter(timeAdapter);
        // The adapter is attached before loadData, so loaded ranges land in the visible list.
        timeAdapter.loadData();
    }

    @Override
    public void onParseSuccess(Object o, int typeId, ParseResult parseResult) {
        // Only type 10 is handled; other response types leave the screen unchanged.
        switch (typeId) {
            // typeId 10 stores the fetched patient in the patient field and fills the header from it. A null name,
            // remark or time shows as empty text. Gender 1 gets the male icon and any other value
            // the female one. Age renders as the number followed by 岁.
            case 10: {
                patient = (Patient) o;
                // 个人信息
                ImageLoader2.getInstance().displayImage(patient.getHeadIcon(), R.drawable.rc_ext_realtime_default_avatar,
                        (ImageView) patientItemLayout.findViewById(R.id.avatar));
                ((TextView) patientItemLayout.findViewById(R.id.name)).setText(patient.getName() == null ? ""
                        : patient.getName());

                ((TextView) patientItemLayout.findViewById(R.id.common_period)).setText(AppHelper.getStageName
                        (patient.getPeriodCode()));

                ((TextView) patientItemLayout.findViewById(R.id.common_remark)).setText(patient.getRemark() ==
                        null ? "" : patient.getRemark());

                ((TextView) patientItemLayout.findViewById(R.id.common_gender))
                        .setCompoundDrawablesWithIntrinsicBounds(patient.getGender() == 1 ? R.drawable.ic_male :
                                R.drawable.ic_female, 0, 0, 0);

                ((TextView) patientItemLayout.findViewById(R.id.common_age))
                        .setText(String.format(Locale.CHINA, "%1$d岁", patient.getAge()));

                ((TextView) patientItemLayout.findViewById(R.id.time_id)).setText(patient.getTime() == null ? "" :
                        patient.getTime());

                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_next: {
                // Raw SparseArray from the adapter; values are copied in ascending key order.
                // Selected keys {1, 4} give the list [range at 1, range at 4].
                SparseArray sparseArray = timeAdapter.getSelectedRanges();
                int count = sparseArray.size();
                // With nothing selected, next does nothing.
                if (count >= 1) {
                    List list = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        list.add(sparseArray.get(sparseArray.keyAt(i)));
                    }
                    // SummaryTarget takes a list of patients, so the single patient is wrapped in
                    // a one-element list.
                    List<Patient> patients = new ArrayList<>(1);
                    patients.add(patient);
                    startActivity(ReferralSummaryActivity.createIntent(this,
                            new SummaryTarget(patients, doctorId, list, referralId)));
                }
                break;
            }
        }
    }
}
