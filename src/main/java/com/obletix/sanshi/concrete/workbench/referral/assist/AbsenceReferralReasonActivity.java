/*
 * Submits "not on time" feedback for a referral. The inherited reason screen calls submitReason
 * with the target id and the typed reason. That method builds a FeedbackTarget flagged "NO" and
 * sends it through FurtherDiaFeedbackRequest, with this activity as the listener. A type 89
 * response shows a toast, sets RESULT_OK and closes the screen; any other type is ignored.
 */
package com.obletix.sanshi.concrete.workbench.referral.assist;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.FeedbackTarget;
import com.obletix.sanshi.concrete.workbench.appointment.AbsenceReasonActivity;
import com.obletix.sanshi.request.FurtherDiaFeedbackRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;

@InitTitle(b = R.string.title_referral10)
public class AbsenceReferralReasonActivity extends AbsenceReasonActivity implements View.OnClickListener, ResponseListener<Object> {

    /**
     * Puts the referral id under the "id" extra. The RESULT_OK set on success only reaches a
     * caller that starts this screen for a result.
     */
    public static Intent createIntent4(Context context, int referralId) {
        Intent intent = new Intent(context, AbsenceReferralReasonActivity.class);
        intent.putExtra("id", referralId);
        return intent;
    }

    @Override
    protected void submitReason(int targetId, String reason) {
        FeedbackTarget target = new FeedbackTarget();
        target.setIsOnTime("NO");
        target.setSummary(reason);
        new FurtherDiaFeedbackRequest(targetId, target, this, this, this).startRequest();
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
        }
    }
}
