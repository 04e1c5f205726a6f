/*
 * Hosts a three-step referral flow in one frame layout: pick a patient, pick a doctor or a
 * dietician, then confirm with a reason. Each step fragment calls back into this activity, which
 * stores the chosen patient and doctor, swaps the next fragment in and advances the step
 * indicator. Going back, whether by the back key or the back button, calls onSelectForwardsPage
 * with currentPage minus one, and the activity finishes once that drops below zero. On confirm it
 * sends a referral request, and when the response tagged 180 parses, it broadcasts a list refresh
 * and closes.
 */
package com.obletix.sanshi.concrete.workbench.transfer.launch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.BaseMultiPageActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.BaseDoctor;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.concrete.base.SinglePatientSelectFragment;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ReferralInstructionRequest;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.widget.step_view.CommonStepView;

/**
 * Function: 转诊主界面
 *
 */
@InitTitle(titleRes = R.string.transfer_hint)
public class LaunchTransferMainActivity extends BaseMultiPageActivity implements View.OnClickListener,
        SinglePatientSelectFragment.OnPatientChosenListener,
        SingleDoctorSelectFragment.DoctorSelectListener,
        TransferConfirmFragment.ConfirmListener,
        ResponseListener<Object> {
    private CommonStepView stepView;
    private Fragment[] pages;
    private Patient patient;
    private BaseDoctor doctor;
    /**
     * Index of the page on screen. The two page-switch methods change it by one, and going back
     * derives its target from it, so it must stay in step with what is shown.
     */
    private int currentPage = 0;
    private final int pageCount = 3;
    private TransferConfirmFragment confirmFragment;

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);

        setContentView(R.layout.activity_launch_transfer_main);
        stepView = (CommonStepView) findViewById(R.id.step_view);
        SingleDoctorSelectFragment singleDoctorSelectFragment;
        // Session role 1 or 9 gets the plain doctor list, and any other role gets the dietician
        // list. The step labels follow the same split.
        int role = AppManager.getInstance().getSessionStore().getRole();
        if (role == 1 || role==9){
            singleDoctorSelectFragment = new SingleDoctorSelectFragment(this);
            stepView.setSteps(this, "选择患者", "选择医师", "确认转诊");
        }else {
            singleDoctorSelectFragment = new ChooseNutFragment(this);
            stepView.setSteps(this, "选择患者", "选择营养师", "确认转诊");
        }
        confirmFragment = new TransferConfirmFragment();
        singleDoctorSelectFragment.setSelectListener(this);
        confirmFragment.setListener(this);
        pages = new Fragment[pageCount];
        pages[0] = new ChoosePatientFragment();
        pages[1] = singleDoctorSelectFragment;
        pages[2] = confirmFragment;

        // Only the first page is attached here. Later pages are swapped in by
        // onSelectBackwardsPage as each choice is made.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.common_frame_layout, pages[0])
                .commit();
        setPageCount(3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.common_back).setOnClickListener(this);
    }

    @Override
    public void onPatientChosen(Patient selectedPatient) {
        this.patient = selectedPatient;

        onSelectBackwardsPage(1);       //进入第二页
    }

    @Override
    public void onDoctorChosen(BaseDoctor doctor) {
        this.doctor = doctor;

        onSelectBackwardsPage(2);

        // The stored values are shown right away if the confirm fragment already has its views.
        // Otherwise createContentView shows them once the committed transaction builds the
        // fragment.
        confirmFragment.setData(patient, doctor);
    }

    @Override
    protected void onSelectBackwardsPage(int position) {
        super.onSelectBackwardsPage(position);
        stepView.moveNext();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.common_frame_layout, pages[position])
                .commit();

        // Assumes each call moves exactly one page ahead. For example, choosing a patient on page
        // 0 opens page 1 and takes currentPage from 0 to 1.
        currentPage++;
    }

    @Override
    protected void onSelectForwardsPage(int position) {
        super.onSelectForwardsPage(position);

        // On the first page, currentPage - 1 is -1, so going back closes the activity instead of
        // indexing pages.
        if (position < 0) {
            finish();
        } else {
            stepView.movePrevious();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.common_frame_layout, pages[position])
                    .commit();
            currentPage--;
        }
    }

    @Override
    public void onBackPressed() {
        onSelectForwardsPage(currentPage - 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                onSelectForwardsPage(currentPage - 1);
                break;
        }
    }

    @Override
    public void onConfirm(String reason) {
        // Uses the patient and doctor stored by the two earlier steps. The activity itself goes in
        // as each of the last three arguments, and as the ResponseListener it receives the result
        // in onParseSuccess.
        new ReferralInstructionRequest(
                patient.getId(),
                doctor.getId(),
                reason, this, this, this).startRequest();
    }

    @Override
    public void onParseSuccess(Object o, int what, ParseResult parseResult) {
        // Only the response tagged 180 is acted on. The refresh broadcast lets another screen
        // reload its transfer list before this one closes.
        if (what == 180) {
            displayToast("发起转诊成功");

            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("refresh_transfer_list"));

            finish();
        }
    }
}
