/*
 * Pending-feedback detail for an outpatient appointment. The base asks whether the visit happened
 * on time. An on-time answer opens AddOutpatientFeedbackActivity for the full form; a not-on-time
 * answer is submitted at once with ClinicFeedbackRequest. Either path ends with this screen
 * returning RESULT_OK, finishing and broadcasting appointment_refresh_tag.
 */
package com.obletix.sanshi.concrete.workbench.appointment.outpatient;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.OutpatientFeedbackTarget;
import com.obletix.sanshi.concrete.workbench.base.appointment.detail.BaseFeedbackDetailActivity;
import com.obletix.sanshi.request.ClinicFeedbackRequest;
import com.obletix.sanshi.request.FeedbackAppointDetailRequest;
import com.obletix.sanshi.request.ParseResult;

@InitTitle(R.string.appointment_hint26)
public class FeedbackDetailActivity extends BaseFeedbackDetailActivity {

    public static Intent createIntent(Context context, int id) {
        Intent intent = BaseFeedbackDetailActivity.createIntent(id);
        return intent.setClass(context, FeedbackDetailActivity.class);
    }

    @Override
    protected void addExtraLayout(LinearLayout content) {
        // The base layout is built first; then the hint and the edit field are hidden and the
        // drawables are removed from common_selected, which must exist in the inflated layout for
        // the cast to succeed.
        super.addExtraLayout(content);
        hintView.setVisibility(View.GONE);
        feedbackEdit.setVisibility(View.GONE);
        TextView feedbackView = (TextView) findViewById(R.id.common_selected);
        feedbackView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    @NonNull
    @Override
    protected FeedbackAppointDetailRequest createPresenter(int id) {
        return new FeedbackAppointDetailRequest(id, this, this, this);
    }

    @Override
    protected void submitFeedback(String content, boolean isOnTime, String time) {
        if (isOnTime) {
            // 为是，跳转到提交反馈页面
            startActivityForResult(AddOutpatientFeedbackActivity
                    .createIntent(this, getAppointmentId(), timeView.getText().toString()), 0);
        } else {
            // 为否，直接提交未按时的反馈
            OutpatientFeedbackTarget target =
                    new OutpatientFeedbackTarget();
            target.setIsOnTime("NO");
            // The content argument becomes the summary, and an empty time is sent as null rather
            // than as an empty string.
            target.setSummary(content);
            target.setTreatmentTime(TextUtils.isEmpty(time) ? null : time);
            new ClinicFeedbackRequest(getAppointmentId(), target, this, this, this)
                    .startRequest();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any child that returns RESULT_OK, here
        // AddOutpatientFeedbackActivity after a successful submit, closes this screen and triggers
        // a refresh; a cancelled child leaves it open.
        switch (resultCode) {
            case RESULT_OK:
                setResult(RESULT_OK);
                finish();
                // 广播通知更新预约列表
                LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(new Intent("appointment_refresh_tag"));
                break;
        }
    }


    @Override
    public void onParseSuccess(Object bean, int requestCode, ParseResult result) {
        switch (requestCode) {
            // Code 89 handles the not-on-time submission sent directly from submitFeedback; other
            // codes go to the base.
            case 89:
                displayToast("提交反馈成功");
                setResult(RESULT_OK);
                finish();
                // 广播通知更新预约列表
                LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(new Intent("appointment_refresh_tag"));
                break;
            default:
                super.onParseSuccess(bean, requestCode, result);
        }
    }
}
