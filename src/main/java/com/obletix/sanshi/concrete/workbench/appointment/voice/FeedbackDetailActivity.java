/*
 * The feedback screen for voice appointments. It loads the detail through
 * FeedbackAppointDetailRequest3. On submit, it packs the summary, the on-time flag and the
 * optional treatment time into an OutpatientFeedbackTarget and sends it with
 * OutpatientFeedbackRequest. On code 89 it shows a toast, sets RESULT_OK, finishes and sends the
 * local "appointment_refresh_tag" broadcast. Unlike the other detail screens here, it then passes
 * every code, 89 included, on to the base class.
 */
package com.obletix.sanshi.concrete.workbench.appointment.voice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.OutpatientFeedbackTarget;
import com.obletix.sanshi.concrete.workbench.base.appointment.detail.BaseFeedbackDetailActivity;
import com.obletix.sanshi.request.AppointmentRequest;
import com.obletix.sanshi.request.FeedbackAppointDetailRequest3;
import com.obletix.sanshi.request.OutpatientFeedbackRequest;
import com.obletix.sanshi.request.ParseResult;

@InitTitle(R.string.appointment_hint29)
public class FeedbackDetailActivity extends BaseFeedbackDetailActivity {

    @Override
    @NonNull
    protected AppointmentRequest createPresenter(int appointmentId) {
        // The presenter comes from createRequest, so a subclass that overrides createRequest also
        // changes the presenter.
        return createRequest(appointmentId);
    }

    public static Intent newIntent(Context context, int appointmentId) {
        // Takes the base class's intent and sets this class as its target.
        Intent intent = BaseFeedbackDetailActivity.createIntent(appointmentId);
        intent.setClass(context, FeedbackDetailActivity.class);
        return intent;
    }

    @Override
    protected void addExtraLayout(LinearLayout feedbackLayout) {
        // Adds nothing to the base class's feedback layout.
        super.addExtraLayout(feedbackLayout);
    }

    @NonNull
    protected FeedbackAppointDetailRequest3 createRequest(int appointmentId) {
        return new FeedbackAppointDetailRequest3(appointmentId, this, this, this);
    }

    @Override
    protected void submitFeedback(String text, boolean isOnTime, String time) {
        OutpatientFeedbackTarget target = new OutpatientFeedbackTarget();
        // The boolean is sent as the string "YES" or "NO".
        target.setIsOnTime(isOnTime ? "YES" : "NO");
        // A null or empty time is sent as null; for example, "" becomes null and "10:30" is sent
        // as it is.
        target.setTreatmentTime(TextUtils.isEmpty(time) ? null : time);
        target.setSummary(text);
        new OutpatientFeedbackRequest(getAppointmentId(), target, this, this, this).startRequest();
    }

    @Override
    public void onParseSuccess(Object result, int what, ParseResult parseResult) {
        switch (what) {
            case 89:
                displayToast("反馈成功");
                setResult(Activity.RESULT_OK);
                finish();
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("appointment_refresh_tag"));
                break;
            default:
                break;
        }
        // This runs for every code, even after finish() in the 89 branch.
        super.onParseSuccess(result, what, parseResult);
    }
}
