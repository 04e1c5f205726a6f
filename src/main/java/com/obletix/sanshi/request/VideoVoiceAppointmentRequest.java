/*
 * Sends the same notice flag and treatment-times body as ClinicAppointmentRequest but to the
 * video-voice path. The id is read through getAppointmentId because the parent's field is private.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.TimeRange;

import java.util.List;
import java.util.Locale;

public class VideoVoiceAppointmentRequest extends ClinicAppointmentRequest {

    public VideoVoiceAppointmentRequest(int appointmentId, boolean noticeOn, List<TimeRange>
            treatmentTimes, ErrorListener errorListener, LoadListener loadListener, ResponseListener<?
            super Void> responseListener) {
        super(appointmentId, noticeOn, treatmentTimes, errorListener, loadListener, responseListener);
    }

    @Override
    protected String getApi() {
        return String.format(Locale.CHINA, "appointments/video-voice/new/%d", getAppointmentId());
    }
}
