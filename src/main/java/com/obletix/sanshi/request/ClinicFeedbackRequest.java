/*
 * Posts outpatient feedback for one appointment, reusing FurtherDiaFeedbackRequest's parameter
 * building and adding the target's instruction. The response body is discarded as null.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.OutpatientFeedbackTarget;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ClinicFeedbackRequest extends FurtherDiaFeedbackRequest {
    private int appointmentId;
    private OutpatientFeedbackTarget feedbackTarget;

    public ClinicFeedbackRequest(int recordId, OutpatientFeedbackTarget feedbackTarget,
                                 ErrorListener errListener, LoadListener loadListener,
                                 ResponseListener<? super Void> l) {
        super(0, feedbackTarget, errListener, loadListener, l);
        // The recordId argument becomes the appointment id in the path; the super constructor gets
        // 0 as its first argument, so this id reaches the server only through getApi.
        this.appointmentId = recordId;
        this.feedbackTarget = feedbackTarget;
    }

    @Override
    protected Void parseResult(JSONObject json) throws JSONException {
        return null;
    }

    @Override
    protected Object parseBody(JSONObject json) throws JSONException {
        return parseResult(json);
    }

    @Override
    protected void putExtraParams(JSONObject dataJson) throws JSONException {
        // Base fields are written first; "instruction" is added only when non-null, so a null
        // instruction leaves the key out.
        super.putExtraParams(dataJson);
        if (feedbackTarget.getInstruction() != null) {
            dataJson.put("instruction", feedbackTarget.getInstruction());
        }
    }

    @Override
    protected String getApi() {
        return String.format(Locale.CHINA, "appointments/clinic/feedback/%d", appointmentId);
    }
}
