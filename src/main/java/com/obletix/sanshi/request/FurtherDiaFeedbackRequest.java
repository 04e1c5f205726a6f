/*
 * Submits feedback for a further diagnosis by posting the fields of a FeedbackTarget as JSON to a
 * path built from the feedback id. Only fields that are not null are written, so the server
 * receives just what the caller set. After the standard fields, putExtraParams lets subclasses add
 * or replace keys, and the reply body is discarded.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;

import com.obletix.sanshi.bean.FeedbackTarget;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FurtherDiaFeedbackRequest extends SimpleBodyRequest {
    public static final int REQUEST_CODE = 89;
    private int feedbackId;
    private FeedbackTarget target;

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        return parseResult(body);
    }

    /**
     * target must not be null, because getParamBody reads it without a check.
     */
    public FurtherDiaFeedbackRequest(int feedbackId, FeedbackTarget target, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
        this.feedbackId = feedbackId;
        this.target = target;
    }

    protected Void parseResult(JSONObject body) throws JSONException {
        return null;
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject dataObj = new JSONObject();
        // Each null check leaves its key out; for example, a target with only a summary of "x"
        // yields {"summary":"x"}.
        if (target.getIsOnTime() != null) {
            dataObj.put("isOnTime", target.getIsOnTime());
        }
        if (target.getSummary() != null) {
            dataObj.put("summary", target.getSummary());
        }
        if (target.getRemark() != null) {
            dataObj.put("remark", target.getRemark());
        }
        if (target.getHumanAnalysisImgs() != null) {
            dataObj.put("humanAnalysisImgs", target.getHumanAnalysisImgs());
        }
        if (target.getBiochemistryImgs() != null) {
            dataObj.put("biochemistryImgs", target.getBiochemistryImgs());
        }
        if (target.getTreatmentTime() != null) {
            dataObj.put("treatmentTime", target.getTreatmentTime());
        }
        if (target.getInstruction() != null) {
            dataObj.put("instruction", target.getInstruction());
        }
        // Runs after the standard fields, so a subclass can replace any of them.
        putExtraParams(dataObj);
        return dataObj.toString();
    }

    /**
     * Hook that does nothing by default; subclasses add keys to the body here.
     */
    protected void putExtraParams(JSONObject dataObj) throws JSONException {
        // for sub class to override
    }

    @Override
    protected String getApi() {
        return String.format(Locale.CHINA, "further-dia/feedback/%d", feedbackId);
    }
}
