/*
 * Records a visit as not on time by posting isOnTime "NO" with a summary and a remark. It shares
 * its path with VisitFeedbackOnTimeRequest, so the flag is what tells the two apart; the reply
 * body is discarded.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitFeedbackNotOnTimeRequest extends SimpleBodyRequest {
    public static final int REQUEST_CODE = 68;
    private int appointmentId;
    private String summary;
    private String remark;

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        return parseResult(body);
    }

    public VisitFeedbackNotOnTimeRequest(int appointmentId, String summary, String remark, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
        this.appointmentId = appointmentId;
        this.summary = summary;
        this.remark = remark;
    }

    protected Void parseResult(JSONObject body) throws JSONException {
        return null;
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject dataObj = new JSONObject();
        dataObj.put("isOnTime", "NO");
        // With org.json, putting a null value removes the key, so a null summary or remark is left
        // out of the body.
        dataObj.put("summary", summary);
        dataObj.put("remark", remark);
        return dataObj.toString();
    }

    @Override
    protected String getApi() {
        // The same path as the on-time request; only the body differs.
        return String.format(Locale.CHINA, "appointments/visit/feedback/%d", appointmentId);
    }
}
