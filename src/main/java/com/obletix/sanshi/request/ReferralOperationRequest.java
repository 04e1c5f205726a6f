/*
 * Accepts or declines a referral by posting a JSON body with the referral id, the current user's
 * id, the operation and a summary. The accept and decline factories fix the operation, and accept
 * always sends an empty summary. The response is ignored.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;

import com.obletix.sanshi.app.AppManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferralOperationRequest extends SimpleBodyRequest {
    public static final int REQUEST_TYPE = 123;
    /**
     * The two values sent in the "operation" field.
     */
    public static final String OPERATION_ACCEPT = "ACCEPT";
    public static final String OPERATION_DECLINE = "DECLINE";
    private int id;
    private String operation;
    private String summary;

    public static ReferralOperationRequest accept(int id, ErrorListener errorListener, LoadListener loadListener,
                                                  ResponseListener<? super Void> responseListener) {
        // Accepting needs no reason, so the summary is an empty string rather than null.
        return new ReferralOperationRequest(id, OPERATION_ACCEPT, "", errorListener, loadListener, responseListener);
    }

    public static ReferralOperationRequest decline(int id, String summary, ErrorListener errorListener,
                                                   LoadListener loadListener,
                                                   ResponseListener<? super Void> responseListener) {
        // The decline summary is sent as given.
        return new ReferralOperationRequest(id, OPERATION_DECLINE, summary, errorListener, loadListener,
                responseListener);
    }

    public ReferralOperationRequest(int id, String operation, String summary,
                                    ErrorListener errorListener, LoadListener loadListener,
                                    ResponseListener<? super Void> responseListener) {
        super(REQUEST_TYPE, errorListener, loadListener, responseListener);
        this.id = id;
        this.operation = operation;
        this.summary = summary;
    }

    protected Void parseEmpty(JSONObject json) throws JSONException {
        return null;
    }

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        return parseEmpty(body);
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        final JSONObject body = new JSONObject();
        body.put("id", id);
        // Read from AppManager when the body is built, not when the request is constructed.
        body.put("userId", AppManager.getInstance().getUserId());
        body.put("operation", operation);
        body.put("summary", summary);
        // For example, accept(8, ...) sends id 8, the current user id, operation "ACCEPT" and
        // summary "".
        return body.toString();
    }


    @Override
    protected String getApi() {
        return "referral";
    }

    /**
     * Lets callers tell which referral and operation a finished request belonged to.
     */
    public int getReferralId() {
        return id;
    }

    public String getOperation() {
        return operation;
    }
}
