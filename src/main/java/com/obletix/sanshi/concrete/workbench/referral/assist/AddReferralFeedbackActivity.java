/*
 * Submits "on time" feedback for a follow-up. The inherited feedback screen uploads the picked
 * images and then calls onUploadSucceed with the results. That method builds a FeedbackTarget from
 * the remark and summary inputs, the flag "YES" and the image URLs of the two image layouts. It
 * then sends FurtherDiaFeedbackRequest for getFeedbackId(). A type 89 response shows a toast, sets
 * RESULT_OK and finishes; other types go to the parent.
 */
package com.obletix.sanshi.concrete.workbench.referral.assist;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.FeedbackTarget;
import com.obletix.sanshi.bean.ImgFragmentResult;
import com.obletix.sanshi.concrete.workbench.appointment.AddFeedbackActivity;
import com.obletix.sanshi.request.FurtherDiaFeedbackRequest;
import com.obletix.sanshi.request.ParseResult;

@InitTitle(b = R.string.title_referral9)
public class AddReferralFeedbackActivity extends AddFeedbackActivity implements View.OnClickListener {

    /**
     * Reuses the parent's intent and its extras, changing only the target class so that this
     * subclass is the one started.
     */
    public static Intent createIntent5(Context context, int feedbackId) {
        Intent intent = AddFeedbackActivity.createIntent(context, feedbackId);
        intent.setClass(context,AddReferralFeedbackActivity.class);
        return intent;
    }

    @Override
    protected void onUploadSucceed(SparseArray<ImgFragmentResult> data) {
        FeedbackTarget target = new FeedbackTarget();
        // Null text becomes empty; otherwise the text is trimmed, so "  ok " is sent as "ok".
        target.setRemark(remarkInput.getText() == null ? "" : remarkInput.getText().toString().trim());
        target.setSummary(summaryInput.getText() == null ? "" : summaryInput.getText().toString().trim());
        target.setIsOnTime("YES");
        // Images from image layout 1 go out as human-analysis images and those from layout 2 as
        // biochemistry images.
        target.setHumanAnalysisImgs(unionImgUrlParam(data, R.id.common_image_layout1));
        target.setBiochemistryImgs(unionImgUrlParam(data, R.id.common_image_layout2));
        new FurtherDiaFeedbackRequest(getFeedbackId(), target, this, this, this).startRequest();
    }

    /**
     * On upload failure no request is sent and the screen stays open.
     */
    @Override
    protected void onUploadFail(String msg, int fragmentTag) {

    }

    @Override
    public void onParseSuccess(Object o, int typeId, ParseResult parseResult) {
        switch (typeId) {
            case 89: {
                displayToast("提交反馈成功");
                setResult(RESULT_OK);
                finish();
                break;
            }
            default: {
                super.onParseSuccess(o, typeId, parseResult);
                break;
            }
        }
    }

}
