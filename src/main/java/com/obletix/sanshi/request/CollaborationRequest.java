/*
 * Sends a delete call for one collaboration through BaseHttpRequest2 and HttpUtil.delete, placing
 * the collaboration id in the URL path; parsing always returns null, so listeners get no value.
 */
package com.obletix.sanshi.request;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CollaborationRequest extends BaseHttpRequest2<Void> {

    public static final int REQUEST_TYPE = 103;

    private int collaborationId;

    public CollaborationRequest(int collaborationId, ErrorListener errorListener, LoadListener loadListener,
                                ResponseListener<? super Void> responseListener) {
        super(REQUEST_TYPE, errorListener, loadListener, responseListener);
        this.collaborationId = collaborationId;
    }

    protected Void parseObject(JSONObject object) throws JSONException {
        return null;
    }

    @Override
    protected Object parseBody(JSONObject object) throws JSONException {
        return parseObject(object);
    }

    @Override
    protected String getApi() {
        // Locale.CHINA keeps the digits independent of the device locale, e.g. collaborationId 7
        // gives collaboration/7.
        return String.format(Locale.CHINA, "collaboration/%d", collaborationId);
    }
}
