/*
 * Records a visit as on time by posting isOnTime "YES" with a summary to the visit feedback path
 * for the appointment. Listeners receive null because the reply body is discarded.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitFeedbackOnTimeRequest extends SimpleBodyRequest {
    public static final int REQUEST_CODE = 67;
    private int appointmentId;
    private String summary;

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        return parseResult(body);
    }

    public VisitFeedbackOnTimeRequest(int appointmentId, String summary, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
        this.appointmentId = appointmentId;
        this.summary = summary;
    }

    protected Void parseResult(JSONObject body) throws JSONException {
        return null;
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject dataObj = new JSONObject();
        dataObj.put("isOnTime", "YES");
        // With org.json, a null summary removes the key, so the body then holds only isOnTime.
        dataObj.put("summary", summary);
        return dataObj.toString();
    }

    @Override
    protected String getApi() {
        return String.format(Locale.CHINA, "appointments/visit/feedback/%d", appointmentId);
    }
}
