/*
 * The second step of the doctor's add-referral flow. It adds a two-option footer under the
 * inherited time picker. On the next step it sends the chosen patients and time ranges together
 * with which option is selected. Success arrives as request id 81 and closes the screen with
 * RESULT_OK, which DoctorAddPatientsActivity passes on. Clicks other than the two options go to
 * the parent's handler.
 */
package com.obletix.sanshi.concrete.workbench.referral.self.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.DoctorAddReferralReq;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.bean.SummaryTarget;
import com.obletix.sanshi.bean.TimeRange2;
import com.obletix.sanshi.concrete.workbench.referral.self.AddTimeActivity;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.widget.Navigation2StepLayout;
import com.obletix.sanshi.widget.NavigationStepLayout;

import java.util.ArrayList;

@InitTitle(b = R.string.title_add_referral)
public class DoctorAddTimeActivity extends AddTimeActivity implements ResponseListener<Object> {

    /**
     * The two footer views work as a mutually exclusive pair. menuView0 starts selected.
     */
    private View menuView0, menuView1;

    public static Intent newDoctorIntent(Context context, ArrayList<Patient> patients) {
        Intent intent = new Intent(context, DoctorAddTimeActivity.class);
        // The patient list travels under the "patientId" key.
        intent.putExtra("patientId", patients);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FrameLayout containerView = (FrameLayout) findViewById(R.id.container_id);
        // Inflated with no parent, so the layout params are supplied in the addView call below
        // instead.
        View footerView = getLayoutInflater().inflate(R.layout.doctor_add_time_footer_layout, null);
        containerView.addView(footerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuView0 = footerView.findViewById(R.id.menu_id0);
        menuView0.setOnClickListener(this);
        menuView0.setSelected(true);

        menuView1 = footerView.findViewById(R.id.menu_id1);
        menuView1.setOnClickListener(this);
        menuView1.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_id0:
            case R.id.menu_id1:
                // Both setSelected calls run for either click, so exactly one option stays
                // selected. Tapping the option that is already selected leaves it selected.
                menuView0.setSelected(v.getId() == R.id.menu_id0);
                menuView1.setSelected(v.getId() == R.id.menu_id1);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onNextStep(ArrayList<TimeRange2> timeRanges) {
        // Whether menuView0 is selected is the only footer choice sent: true means the first
        // option, false the second.
        new DoctorAddReferralReq(menuView0.isSelected(), new SummaryTarget(getPatients(), timeRanges), this, this, this).startRequest();
    }

    @Override
    protected void addNavigationStep(FrameLayout containerView) {
        NavigationStepLayout navigationStepLayout = new Navigation2StepLayout(this);
        navigationStepLayout.setId(R.id.common_navigation_id);
        containerView.addView(navigationStepLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Step index 1 marks the second of the two steps as current.
        navigationStepLayout.updateSteps(1, getString(R.string.hint_referral37), getString(R.string.hint_referral38));
    }

    @Override
    public void onParseSuccess(Object response, int requestId, ParseResult status) {
        switch (requestId) {
            // Any other request id is ignored.
            case 81:
                displayToast("添加成功");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
