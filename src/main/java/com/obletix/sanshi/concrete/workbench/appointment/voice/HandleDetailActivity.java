/*
 * The handling screen for voice appointments. It loads the detail through AppointDetailRequestE.
 * It sends the agree or decline choice and the chosen times with VideoVoiceAppointmentRequest. On
 * code 91 it shows a toast, sets RESULT_OK, finishes and sends the local "appointment_refresh_tag"
 * broadcast; every other code goes to the base class.
 */
package com.obletix.sanshi.concrete.workbench.appointment.voice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.concrete.workbench.base.appointment.detail.BaseHandleDetailActivity;
import com.obletix.sanshi.request.AppointDetailRequestE;
import com.obletix.sanshi.request.AppointmentRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.VideoVoiceAppointmentRequest;

import java.util.List;

@InitTitle(R.string.appointment_hint26)
public class HandleDetailActivity extends BaseHandleDetailActivity {
    @Override
    @NonNull
    protected AppointmentRequest createPresenter(int appointmentId) {
        // The presenter comes from createRequest, so overriding createRequest also changes the
        // presenter.
        return createRequest(appointmentId);
    }

    public static Intent newIntent(Context context, int appointmentId) {
        // Sets this class as the target of the base class's handle intent.
        Intent intent = createHandleIntent(appointmentId);
        intent.setClass(context, HandleDetailActivity.class);
        return intent;
    }

    @NonNull
    protected AppointDetailRequestE createRequest(int appointmentId) {
        return new AppointDetailRequestE(appointmentId, this, this, this);
    }

    @Override
    protected void submitHandle(boolean isAgree, final List selectedTimes) {
        // The raw list of chosen times is passed to the request as it is, with no check here for
        // an empty list.
        new VideoVoiceAppointmentRequest(getAppointmentId(), isAgree, selectedTimes, this, this, this).startRequest();
    }

    @Override
    public void onParseSuccess(Object result, int what, ParseResult parseResult) {
        switch (what) {
            case 91:
                displayToast("提交预约成功");
                setResult(Activity.RESULT_OK);
                // finish() returns, so the broadcast below still runs.
                finish();
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("appointment_refresh_tag"));
                break;
            default:
                super.onParseSuccess(result, what, parseResult);
                break;
        }
    }
}
