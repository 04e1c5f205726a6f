/*
 * Reuses the body building of FurtherDiaFeedbackRequest for outpatient feedback, posting to a
 * video-voice feedback path instead. It keeps its own id and target because the parent's fields
 * are private.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.OutpatientFeedbackTarget;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class OutpatientFeedbackRequest extends FurtherDiaFeedbackRequest {
    private int feedbackId;
    private OutpatientFeedbackTarget target;


    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        return parseResult(body);
    }

    public OutpatientFeedbackRequest(int feedbackId, OutpatientFeedbackTarget target, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        // 0 fills the parent's feedback id, which only the overridden parent getApi would use; the
        // real id is kept here.
        super(0, target, errorListener, loadListener, responseListener);
        this.feedbackId = feedbackId;
        this.target = target;
    }

    @Override
    protected Void parseResult(JSONObject body) throws JSONException {
        return null;
    }

    @Override
    protected void putExtraParams(JSONObject dataObj) throws JSONException {
        super.putExtraParams(dataObj);
        // JSONObject.put replaces any existing value, so this target's instruction is the one
        // sent.
        if (target.getInstruction() != null) {
            dataObj.put("instruction", target.getInstruction());
        }
    }

    @Override
    protected String getApi() {
        return String.format(Locale.CHINA, "appointments/video-voice/feedback/%d", feedbackId);
    }
}
