/*
 * Posts a new clinic appointment for an existing appointment id, sending a notice flag and the
 * chosen treatment times as a JSON body. The response body is discarded, so listeners receive
 * null. Subclasses that change the path read the id through getAppointmentId, since the field is
 * private.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;

import com.obletix.sanshi.bean.TimeRange;
import com.obletix.sanshi.util.ListJoiner;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ClinicAppointmentRequest extends SimpleBodyRequest {
    public static final int REQUEST_CODE = 91;
    private int appointmentId;
    private boolean noticeOn;
    private List<TimeRange> treatmentTimes;

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        return parseResult(body);
    }

    public ClinicAppointmentRequest(int appointmentId, boolean noticeOn, List<TimeRange> treatmentTimes, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
        this.appointmentId = appointmentId;
        this.noticeOn = noticeOn;
        this.treatmentTimes = treatmentTimes;
    }

    protected Void parseResult(JSONObject body) throws JSONException {
        // Success carries no payload, so null is the result.
        return null;
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject dataObj = new JSONObject();
        // true becomes "ON" and false becomes "OFF".
        dataObj.put("noticeInd", noticeOn ? "ON" : "OFF");
        // The names of the time ranges are joined with commas into one string.
        dataObj.put("treatmentTime", ListJoiner.joinNames(treatmentTimes, ","));
        return dataObj.toString();
    }

    @Override
    protected String getApi() {
        return String.format(Locale.CHINA, "appointments/clinic/new/%d", appointmentId);
    }

    /**
     * Lets subclasses such as VideoVoiceAppointmentRequest build their own path from the same id.
     */
    public int getAppointmentId() {
        return appointmentId;
    }
}
