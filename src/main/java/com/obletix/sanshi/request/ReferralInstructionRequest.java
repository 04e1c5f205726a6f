/*
 * Posts a referral instruction for a patient to another waiter as a JSON body and discards the
 * response. The body also carries the current user's id from AppManager, read when getParamBody
 * runs.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;

import com.obletix.sanshi.app.AppManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferralInstructionRequest extends ParamBodyRequest {
    public static final int REQUEST_TYPE = 180;
    private String instruction;
    private int patientId;
    private int toWaiterId;

    public ReferralInstructionRequest(int patientId, int toWaiterId, String instruction,
                                      ErrorListener errorListener, LoadListener loadListener,
                                      ResponseListener<? super Void> responseListener) {
        super(REQUEST_TYPE, errorListener, loadListener, responseListener);
        this.patientId = patientId;
        this.toWaiterId = toWaiterId;
        this.instruction = instruction;
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        // With org.json, put with a null instruction removes the key, so the body then lacks
        // "instruction".
        final JSONObject body = new JSONObject();
        body.put("instruction", instruction);
        body.put("patientId", patientId);
        body.put("toWaiterId", toWaiterId);
        body.put("userId", AppManager.getInstance().getUserId());
        return body.toString();
    }

    protected Void parseEmpty(JSONObject json) throws JSONException {
        // No result is expected, so the listener receives null.
        return null;
    }

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        return parseEmpty(body);
    }

    @Override
    protected String getApi() {
        // The same endpoint as ReferralOperationRequest; the body fields tell the two apart.
        return "referral";
    }
}
