/*
 * Submits on-time outpatient feedback after AddFeedbackActivity has uploaded the images. It
 * gathers the instruction and summary text, two image groups and the treatment time carried in the
 * intent, then sends a ClinicFeedbackRequest. Success closes the screen with RESULT_OK, which
 * FeedbackDetailActivity waits for, and broadcasts a list refresh.
 */
package com.obletix.sanshi.concrete.workbench.appointment.outpatient;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.ImgFragmentResult;
import com.obletix.sanshi.bean.OutpatientFeedbackTarget;
import com.obletix.sanshi.concrete.workbench.appointment.AddFeedbackActivity;
import com.obletix.sanshi.request.ClinicFeedbackRequest;
import com.obletix.sanshi.request.ParseResult;

/**
 * 描述  门诊提交反馈安排页面
 */
@InitTitle(R.string.title_referral9)
public class AddOutpatientFeedbackActivity extends AddFeedbackActivity {

    public static Intent createIntent(Context context, int appointmentId,
                                      String treatmentTime) {
        // The base intent carries the appointment id; the treatment time is added under "time" and
        // read back in onUploadSucceed.
        Intent intent = AddFeedbackActivity.createIntent(context, appointmentId);
        return intent.putExtra("time", treatmentTime)
                .setClass(context, AddOutpatientFeedbackActivity.class);
    }


    @Override
    protected void onUploadSucceed(SparseArray<ImgFragmentResult> imgArray) {
        OutpatientFeedbackTarget target = new OutpatientFeedbackTarget();
        // A null Editable becomes an empty string and the text is trimmed, so input made only of
        // whitespace is sent as empty.
        target.setInstruction(remarkInput.getText() == null ? "" :
                remarkInput.getText().toString().trim());
        target.setSummary(summaryInput.getText() == null ? "" :
                summaryInput.getText().toString().trim());
        target.setIsOnTime("YES");
        // Each image field is built from the upload results of one image layout, keyed by that
        // layout's view id in imgArray.
        target.setBiochemistryImgs(unionImgUrlParam(imgArray, R.id.common_image_layout1));
        target.setHumanAnalysisImgs(unionImgUrlParam(imgArray, R.id.common_image_layout2));
        // This is null if the activity was started without the "time" extra, for example through
        // the base createIntent.
        target.setTreatmentTime(getIntent().getStringExtra("time"));
        new ClinicFeedbackRequest(getFeedbackId(), target, this, this, this).startRequest();
    }

    @Override
    protected void onUploadFail(String msg, int id) {

    }

    @Override
    public void onParseSuccess(Object bean, int requestCode, ParseResult result) {
        switch (requestCode) {
            case 89:
                // RESULT_OK makes FeedbackDetailActivity.onActivityResult close the calling screen
                // as well.
                setResult(RESULT_OK);
                finish();
                displayToast("提交反馈成功");
                // 广播通知更新预约列表
                LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(new Intent("appointment_refresh_tag"));
                break;
            default:
                super.onParseSuccess(bean, requestCode, result);
                break;
        }
    }

}
