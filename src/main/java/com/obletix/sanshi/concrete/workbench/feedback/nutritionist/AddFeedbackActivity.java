/*
 * Lets a nutritionist create a feedback question, either targeted at one patient or general.
 * initView reads from the intent whether the feedback is targeted. Targeted feedback shows the
 * patient card and records the patient id, while general feedback hides the card. On commit, the
 * checked radio button picks the recipient, and a ProblemFeedbackRequest sends the patient id,
 * recipient, feedback type and description. On success the activity broadcasts to close
 * ChoosePatientActivity and to refresh the nutritionist list, then finishes.
 */
package com.obletix.sanshi.concrete.workbench.feedback.nutritionist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.concrete.patient.patient.PatientMainActivity;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.request.ProblemFeedbackRequest;
import com.obletix.sanshi.imageLoader.ImageLoader2;

import java.util.Locale;

@InitTitle
public class AddFeedbackActivity extends LoadingActivity implements View.OnClickListener, ResponseListener<Object> {
    /**
     * Intent key for whether the feedback is targeted. newIntent writes it next to the patient,
     * and a missing value means general feedback.
     */
    public static final String EXTRA_IS_AIM = "isAim";
    public static final String EXTRA_PATIENT = "patient";

    /**
     * Feedback type values sent with the request. DocFeedbackDetailActivity compares against
     * TYPE_TARGETED to decide whether to show the patient card.
     */
    public static final String TYPE_EXTENSIVE = "EXTENSIVE";                //广泛性问题
    public static final String TYPE_TARGETED = "TARGETED";                  //针对性问题

    /**
     * Recipient values. submit picks one of them from the checked radio button.
     */
    public static final String OBJECT_SUPERIOR = "SUPERIOR";
    public static final String OBJECT_DOCTOR = "DOCTOR";                    //医生
    public static final String OBJECT_PROFESSIONAL_BUSINESS = "PROFESSIONAL_BUSINESS";

    /**
     * Stays 0 for general feedback or when no patient is passed, and 0 is then the value the
     * request sends.
     */
    private int patientId;

    /**
     * Set only in submit. If no known radio button is checked, it keeps its earlier value, which
     * is null on the first submit.
     */
    private String objectType;
    private String feedbackType;

    private RadioGroup objectGroup;
    private EditText descriptionEdit;

    public static Intent newIntent(Context context, boolean isAim, Patient patient) {
        Intent intent = new Intent(context, AddFeedbackActivity.class);
        intent.putExtra(EXTRA_PATIENT, patient);
        intent.putExtra(EXTRA_IS_AIM, isAim);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_add_feedback);

        Intent intent = getIntent();
        // Targeted mode reads a Patient parcelable from EXTRA_PATIENT, and bindPatient does
        // nothing when it is missing. The age line renders, for example, 35 as "35岁", and gender 1
        // gives the male icon.
        if (intent.getBooleanExtra(EXTRA_IS_AIM, false)) {
            bindPatient((Patient) intent.getParcelableExtra(EXTRA_PATIENT));

            feedbackType = TYPE_TARGETED;
        } else {
            showGeneralTitle();
            feedbackType = TYPE_EXTENSIVE;
        }

        objectGroup = (RadioGroup) findViewById(R.id.feedback_object);
        descriptionEdit = (EditText) findViewById(R.id.et_des);
        findViewById(R.id.common_commit).setOnClickListener(this);
    }

    /**
     * 设置针对性问题反馈
     *
     * @param patient 患者
     */
    private void bindPatient(Patient patient) {
        if (patient != null) {
            patientId = patient.getId();
            ((TextView) findViewById(R.id.common_header_title)).setText("新增针对性问题反馈");
            // 头像
            ImageLoader2.getInstance().displayImage(patient.getHeadIcon(), R.drawable.rc_ext_realtime_default_avatar,
                    (ImageView) findViewById(R.id.avatar));
            // 昵称
            ((TextView) findViewById(R.id.name)).setText(patient.getName() == null ? "" : patient.getName());
            //备注名
            ((TextView) findViewById(R.id.common_remark)).setText(patient.getRemark() == null ? "" : patient.getRemark());
            // 性别
            ((TextView) findViewById(R.id.common_gender)).setCompoundDrawablesWithIntrinsicBounds(
                    patient.getGender() == 1 ? R.drawable.ic_male : R.drawable.ic_female
                    , 0, 0, 0);
            // 年龄
            ((TextView) findViewById(R.id.common_age)).setText(String.format(Locale.CHINA, "%1$d岁", patient.getAge()));
            // 时间
            ((TextView) findViewById(R.id.time_id)).setText(patient.getTime() == null ? "" : patient.getTime());

            // The patient row opens the patient's main screen with the id recorded above.
            findViewById(R.id.patient_item_layout).setOnClickListener(this);

            // 新患者隐藏医生选项
            if (patient.getIsNew() == 1){
                // When isNew is 1 the doctor option is hidden, leaving only superior or
                // professional business. Any other value shows the doctor option.
                findViewById(R.id.doctor).setVisibility(View.GONE);
            }else {
                findViewById(R.id.doctor).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * General feedback has no patient, so the patient row is hidden and its click listener is
     * never set.
     */
    private void showGeneralTitle() {
        ((TextView) findViewById(R.id.common_header_title)).setText("新增广泛性问题反馈");
        findViewById(R.id.patient_item_layout).setVisibility(View.GONE);
    }

    private void submit() {
        String description = descriptionEdit.getText().toString();
        // An empty description only shows a prompt, and nothing is sent.
        if (TextUtils.isEmpty(description)) {
            displayToast("请填写问题描述");
        } else {
            // Maps the checked radio id to a recipient value; for example, the superior button
            // gives "SUPERIOR".
            switch (objectGroup.getCheckedRadioButtonId()) {
                case R.id.doctor:
                    objectType = AddFeedbackActivity.OBJECT_DOCTOR;
                    break;
                case R.id.superior:
                    objectType = AddFeedbackActivity.OBJECT_SUPERIOR;
                    break;
                case R.id.profession:
                    objectType = AddFeedbackActivity.OBJECT_PROFESSIONAL_BUSINESS;
                    break;
            }
            ProblemFeedbackRequest request = new ProblemFeedbackRequest(this, this, this, patientId, objectType, feedbackType, description);
            request.startRequest();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_commit:
                submit();
                break;
            case R.id.patient_item_layout:
                startActivity(PatientMainActivity.createIntent(this, patientId));
                break;
        }
    }

    @Override
    public void onParseSuccess(Object obj, int requestCode, ParseResult result) {
        switch (requestCode) {
            // On success two local broadcasts go out. One closes ChoosePatientActivity, which
            // opened this screen for a targeted question. The other carries
            // "refresh_feedback_list_nut" for the nutritionist list.
            case 100:
                displayToast("新增问题反馈成功！");
                // 通知ChoosePatientActivity关闭
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ChoosePatientActivity.ACTION_FINISH_CHOOSE_PATIENT));
                // 通知反馈列表刷新
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("refresh_feedback_list_nut"));
                finish();
                break;
        }
    }
}
