/*
 * Reuses the video service screen for voice appointments. It loads the detail with
 * ServiceAppointDetailCopyRequest, and startSingleVideoCall starts an audio-only call through
 * RongCallKit.
 */
package com.obletix.sanshi.concrete.workbench.appointment.voice;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.request.AppointmentRequest;
import com.obletix.sanshi.request.ServiceAppointDetailCopyRequest;
import com.obletix.sanshi.request.ServiceAppointDetailRequest2;

import io.rong.callkit.RongCallKit;

@InitTitle(R.string.appointment_hint29)
public class ServiceDetailActivity extends com.obletix.sanshi.concrete.workbench.appointment.video.ServiceDetailActivity {
    /**
     * Hides the video screen's createIntent, so the voice tabs open this screen.
     */
    public static Intent createIntent(Context context, int appointmentId) {
        // Calls the base class's static createIntent(int) and sets this class as the target.
        return createIntent(appointmentId).setClass(context, ServiceDetailActivity.class);
    }

    @Override
    @NonNull
    protected AppointmentRequest createPresenter(int appointmentId) {
        return createRequest(appointmentId);
    }

    @Override
    @NonNull
    protected ServiceAppointDetailRequest2 createRequest(int appointmentId) {
        // Returns the copy request type in place of the video request; it must be a
        // ServiceAppointDetailRequest2 to satisfy the return type.
        return new ServiceAppointDetailCopyRequest(appointmentId, this, this, this);
    }

    @Override
    public void startSingleVideoCall(int doctorId) {
        // Despite the method name, this call is audio-only; the doctor id is sent to RongCallKit
        // as a decimal string, so 42 becomes "42".
        RongCallKit.startSingleCall(this, String.valueOf(doctorId), RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
    }
}
