/*
 * Collects a missed-appointment reason through AbsenceReasonActivity and submits it as outpatient
 * feedback marked not on time. On success it closes with RESULT_OK and broadcasts
 * appointment_refresh_tag locally so that appointment lists reload.
 */
package com.obletix.sanshi.concrete.workbench.appointment.outpatient;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.OutpatientFeedbackTarget;
import com.obletix.sanshi.concrete.workbench.appointment.AbsenceReasonActivity;
import com.obletix.sanshi.request.ClinicFeedbackRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;

/**
 * 描述  爽约的原因
 */
@InitTitle(R.string.title_referral10)
@Deprecated
public class AbsenceOutpatientReasonActivity extends AbsenceReasonActivity implements
        View.OnClickListener, ResponseListener<Object> {

    public static Intent createIntent2(Context context, int id) {
        Intent intent = new Intent(context, AbsenceOutpatientReasonActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected void submitReason(int id, String reason) {
        // Only the on-time flag and the remark are set; the entered reason becomes the remark.
        OutpatientFeedbackTarget target = new OutpatientFeedbackTarget();
        target.setIsOnTime("NO");
        target.setRemark(reason);
        new ClinicFeedbackRequest(id, target, this, this, this).startRequest();
    }

    @Override
    public void onParseSuccess(Object bean, int requestCode, ParseResult result) {
        switch (requestCode) {
            // Only code 89 is acted on; unlike the sibling feedback screens, other codes are
            // dropped here instead of being passed to super.
            case 89:
                displayToast("提交反馈成功");
                setResult(RESULT_OK);
                finish();
                // 广播通知更新预约列表
                LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(new Intent("appointment_refresh_tag"));
                break;
        }
    }
}
