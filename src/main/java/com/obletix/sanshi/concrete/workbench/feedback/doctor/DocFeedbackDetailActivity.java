/*
 * Shows one feedback item to a doctor and lets the doctor send a reply. initView reads the
 * feedback id from the launching intent and starts a detail request. onParseSuccess fills in the
 * question, its type, its creator, any existing reply and, for targeted feedback, a patient card.
 * Submitting starts a reply request for the same feedback id. When that reply succeeds, the
 * activity broadcasts a list refresh to FeedbackOfDoctorActivity and closes. The patientId field,
 * set while the card is filled, is what a click on the patient row opens.
 */
package com.obletix.sanshi.concrete.workbench.feedback.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.DocFeedbackDetailBean;
import com.obletix.sanshi.concrete.patient.patient.PatientMainActivity;
import com.obletix.sanshi.concrete.workbench.feedback.nutritionist.AddFeedbackActivity;
import com.obletix.sanshi.request.DocFeedbackDetailRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.request.FeedbackReplyRequest;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.widget.itemView.InputView;

import java.util.Locale;

@InitTitle(title = R.string.question_detail)
public class DocFeedbackDetailActivity extends LoadingActivity implements View.OnClickListener, ResponseListener<Object> {
    /**
     * Intent key for the feedback id. newIntent writes it, and initView reads it back with a
     * default of 0 when it is absent.
     */
    public static final String EXTRA_FEEDBACK_ID = "feedback_id";

    private TextView descriptionView;
    private InputView typeView;
    private InputView objectView;

    private InputView dateView;
    private EditText answerEdit;
    private View patientView;

    /**
     * Id of the feedback on screen, kept so the reply request goes to the same item that the
     * detail request loaded.
     */
    private int feedbackId;
    /**
     * Set from the loaded patient only for targeted feedback and stays 0 otherwise. It is the id
     * passed on when the patient row is clicked.
     */
    private int patientId;

    public static Intent newIntent(Context context, int feedbackId) {
        Intent intent = new Intent(context, DocFeedbackDetailActivity.class);
        intent.putExtra(EXTRA_FEEDBACK_ID, feedbackId);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_feedback_detail_doc);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        typeView = (InputView) findViewById(R.id.tv_type);
        dateView = (InputView) findViewById(R.id.tv_date);
        answerEdit = (EditText) findViewById(R.id.et_answer);
        patientView = findViewById(R.id.target_patient);
        objectView = (InputView) findViewById(R.id.feedback_object);
        // Both click targets go to onClick, which tells them apart by view id.
        findViewById(R.id.patient_item_layout).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);

        // Loading starts only when an intent is present, and the detail result comes back through
        // onParseSuccess.
        if (getIntent() != null) {
            feedbackId = getIntent().getIntExtra(EXTRA_FEEDBACK_ID, 0);

            DocFeedbackDetailRequest request = new DocFeedbackDetailRequest(feedbackId, this, this, this);
            request.startRequest();
        }
    }

    @Override
    public void onParseSuccess(Object obj, int requestCode, ParseResult result) {
        // Results are told apart by request code. The 105 branch treats the object as a
        // DocFeedbackDetailBean, and the 101 branch runs after a reply has been accepted.
        switch (requestCode) {
            case 105:
                DocFeedbackDetailBean bean = (DocFeedbackDetailBean) obj;
                descriptionView.setText(bean.getFeedback().getProblemDesc());
                typeView.getEditText().setText(bean.getFeedback().getFeedbackType_chinese());
                objectView.setContent(bean.getFeedback().getFeedbackCreator());
                // Reply text and date are filled in only when a reply exists, so feedback with no
                // reply leaves the answer box empty for the doctor to type into.
                if (bean.getReply() != null) {
                    answerEdit.setText(bean.getReply().getReply());
                    dateView.getEditText().setText(bean.getReply().getCreateTime());
                }
                // Only feedback of type TARGETED shows the patient card, and any other type hides
                // it. The gender icon is male only when the sex string is exactly "1"; "2", for
                // example, gives the female icon. The remark line is set only for a non-empty
                // remark name, so otherwise the layout's own text stays.
                if (bean.getFeedback().getFeedbackType().equals(AddFeedbackActivity.TYPE_TARGETED)) {
                    DocFeedbackDetailBean.PatientBean patient = bean.getPatient();

                    // Kept for onClick, which opens this patient's main screen.
                    patientId = patient.getPatientId();
                    // 头像
                    ImageLoader2.getInstance().displayImage(patient.getPatientHeadUrl(), R.drawable.rc_ext_realtime_default_avatar,
                            (ImageView) findViewById(R.id.avatar));
                    // 昵称
                    ((TextView) findViewById(R.id.name)).setText(patient.getPatientNickName());
                    // 性别
                    ((TextView) findViewById(R.id.common_gender)).setCompoundDrawablesWithIntrinsicBounds(
                            patient.getPatientSex().equals(String.valueOf(1)) ? R.drawable.ic_male : R.drawable.ic_female
                            , 0, 0, 0);
                    // 年龄
                    ((TextView) findViewById(R.id.common_age)).setText(patient.getPatientAge());
                    // 时间
                    ((TextView) findViewById(R.id.time_id)).setText(patient.getInfoTheGroupDate());
                    // 备注
                    if (!TextUtils.isEmpty(patient.getRemarkname())){
                        ((TextView) findViewById(R.id.common_remark)).setText(String.format(
                                Locale.CHINA, "备注名:%s", patient.getRemarkname()));
                    }
                    patientView.setOnClickListener(this);
                } else
                    patientView.setVisibility(View.GONE);
                break;
            case 101:
                // The broadcast makes FeedbackOfDoctorActivity reload all of its tabs before this
                // screen closes.
                displayToast("添加反馈回复成功");
                // 通知列表改变
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(FeedbackOfDoctorActivity.ACTION_REFRESH_FEEDBACK_LIST));
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                String answer = answerEdit.getText().toString();
                // An empty answer only shows a prompt. Otherwise the text is sent as the reply to
                // feedbackId, and success arrives in onParseSuccess.
                if (TextUtils.isEmpty(answer)) {
                    displayToast("请输入反馈回复~");
                } else {
                    FeedbackReplyRequest request = new FeedbackReplyRequest(feedbackId, answer, this, this, this);
                    request.startRequest();
                }
                break;
            case R.id.patient_item_layout:
                startActivity(PatientMainActivity.createIntent(this, patientId));
                break;
        }
    }
}
