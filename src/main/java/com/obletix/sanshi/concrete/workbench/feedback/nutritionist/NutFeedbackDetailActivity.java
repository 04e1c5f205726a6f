/*
 * Loads one feedback record by id and fills a detail screen from it. initView reads the id from
 * the intent and starts a NutFeedbackDetailRequest. The response arrives in onParseSuccess:
 * request 99 passes its NutFeedbackDetailBean to bindDetail, while request 101 shows a toast and
 * closes the screen. bindDetail fills the description, type, date and scope, shows the patient
 * card only for targeted feedback, and switches between a reply list and an unreplied notice.
 * Tapping the patient card opens that patient's main screen, using the id saved during binding.
 */
package com.obletix.sanshi.concrete.workbench.feedback.nutritionist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.NutFeedbackReplyAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.NutFeedbackDetailBean;
import com.obletix.sanshi.concrete.patient.patient.PatientMainActivity;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.NutFeedbackDetailRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.widget.itemView.InputView;

import java.util.List;
import java.util.Locale;

/**
 * 营养师反馈详情
 */
@InitTitle(b = R.string.questions_feedback)
public class NutFeedbackDetailActivity extends LoadingActivity implements View.OnClickListener, ResponseListener<Object> {

    /**
     * Intent key for the feedback id; createIntent is the helper that sets it.
     */
    public static final String EXTRA_FEEDBACK_ID = "feedback_id";

    private TextView descriptionView;
    private InputView typeView;
    private InputView dateView;
    private EditText answerInput;
    private RecyclerView replyListView;
    private TextView replyStatusView;
    private View targetPatientView;
    private InputView objectView;

    /**
     * Read from the intent, defaulting to 0 when the extra is absent.
     */
    private int feedbackId;

    /**
     * Stays 0 until a targeted feedback with patient data has been bound; onClick passes it to
     * PatientMainActivity.
     */
    private int patientId;

    public static Intent createIntent(Context context, int feedbackId) {
        Intent intent = new Intent(context, NutFeedbackDetailActivity.class);
        intent.putExtra(EXTRA_FEEDBACK_ID, feedbackId);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setContentView(R.layout.activity_nut_feedback_detail);

        descriptionView = (TextView) findViewById(R.id.tv_description);
        typeView = (InputView) findViewById(R.id.tv_type);
        dateView = (InputView) findViewById(R.id.tv_date);
        answerInput = (EditText) findViewById(R.id.et_answer);
        targetPatientView = findViewById(R.id.target_patient);
        replyStatusView = (TextView) findViewById(R.id.reply_status);
        replyListView = (RecyclerView) findViewById(R.id.common_list_view);
        objectView = (InputView) findViewById(R.id.feedback_object);

        View targetPatient = findViewById(R.id.patient_item_layout);
        targetPatient.setOnClickListener(this);
        // The request starts only when an intent exists; without one, nothing is loaded and the
        // views keep their layout defaults.
        if (getIntent() != null) {
            feedbackId = getIntent().getIntExtra(EXTRA_FEEDBACK_ID, 0);
            new NutFeedbackDetailRequest(feedbackId, this, this, this).startRequest();
        }

        // Keeps the keyboard closed on entry, even though the screen contains answerInput.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onParseSuccess(Object response, int requestId, ParseResult result) {
        // The request id selects the handler; ids other than 99 and 101 are ignored.
        switch (requestId) {
            case 99:
                NutFeedbackDetailBean data = (NutFeedbackDetailBean) response;
                bindDetail(data);
                break;

            case 101:
                displayToast("添加反馈回复成功");
                this.finish();
                break;
        }
    }

    /**
     * Each section re-checks getFeedback(). When it is null, the header fields stay unset, the
     * patient card is hidden and the status shows the unreplied state.
     */
    private void bindDetail(NutFeedbackDetailBean data) {
        if (data.getFeedback() != null) {
            descriptionView.setText(data.getFeedback().getProblemDesc());
            typeView.getEditText().setText(data.getFeedback().getFeedbackType_chinese());
            dateView.getEditText().setText(data.getFeedback().getCreateTime());
            objectView.setContent(feedbackObjectLabel(data.getFeedback().getFeedbackObject()));
        }

        // Only FILTER_TARGETED feedback gets a patient card; any other type hides
        // targetPatientView entirely.
        if (data.getFeedback() != null
                && data.getFeedback().getFeedbackType().equals(FeedbackOfNutritionistActivity.FILTER_TARGETED)) {
            NutFeedbackDetailBean.PatientBean patientBean = data.getPatient();
            patientId = patientBean.getPatientId();

            ImageView headView = (ImageView) findViewById(R.id.avatar);
            ImageLoader2.getInstance().displayImage(patientBean.getPatientHeadUrl(), R.drawable.rc_ext_realtime_default_avatar, headView);
            ((TextView) findViewById(R.id.name)).setText(patientBean.getPatientNickName());
            ((TextView) findViewById(R.id.common_gender)).setCompoundDrawablesWithIntrinsicBounds(
                    patientBean.getPatientSex().equals(String.valueOf(1)) ? R.drawable.ic_male : R.drawable.ic_female, 0, 0, 0);
            ((TextView) findViewById(R.id.common_age)).setText(patientBean.getPatientAge());

            ((TextView) findViewById(R.id.time_id)).setText(patientBean.getInfoTheGroupDate());

            // An empty or null remark name leaves the remark view with its layout text.
            if (!TextUtils.isEmpty(patientBean.getRemarkname())) {
                ((TextView) findViewById(R.id.common_remark)).setText(String.format(
                        Locale.CHINA, "备注名:%s", patientBean.getRemarkname()));
            }

            targetPatientView.setOnClickListener(this);
        } else {
            targetPatientView.setVisibility(View.GONE);
        }

        // Only the exact code FILTER_HAS_REPLY counts as replied; the reply list and the unreplied
        // notice are always shown as opposites.
        if (data.getFeedback() != null
                && data.getFeedback().getReplyStatus().equals(FeedbackOfNutritionistActivity.FILTER_HAS_REPLY)) {
            replyStatusView.setText("已回复");
            replyStatusView.setTextColor(0xFF3AADFF);
            findViewById(R.id.no_reply).setVisibility(View.GONE);
            replyListView.setVisibility(View.VISIBLE);

            // A replied feedback with a null reply list keeps the list visible but gives it no
            // adapter.
            if (data.getReply() != null) {
                showReplies(data.getReply());
            }
        } else {
            replyStatusView.setText("未回复");
            replyStatusView.setTextColor(0xFFFE2626);
            findViewById(R.id.no_reply).setVisibility(View.VISIBLE);
            replyListView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a scope code to its label after trimming, so " DOCTOR" still matches; FILTER_ALL or any
     * unknown code yields an empty string.
     */
    private String feedbackObjectLabel(String objectCode) {
        String content = "";
        switch (objectCode.trim()) {
            case FeedbackOfNutritionistActivity.FILTER_DOCTOR:
                content = "医师";
                break;
            case FeedbackOfNutritionistActivity.FILTER_SUPERIOR:
                content = "上级";
                break;
            case FeedbackOfNutritionistActivity.FILTER_PROFESSIONAL_BUSINESS:
                content = "专业事业部";
                break;
        }

        return content;
    }

    /**
     * Creates a new layout manager and adapter on each call, replacing any previous ones.
     */
    private void showReplies(List<NutFeedbackDetailBean.ReplyBean> data) {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        replyListView.setLayoutManager(layoutManager);

        NutFeedbackReplyAdapter adapter = new NutFeedbackReplyAdapter(this, data);
        replyListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Uses the patientId captured in bindDetail, so a tap before binding passes 0.
            case R.id.patient_item_layout:
                startActivity(PatientMainActivity.createIntent(NutFeedbackDetailActivity.this, patientId));
                break;
        }
    }
}
