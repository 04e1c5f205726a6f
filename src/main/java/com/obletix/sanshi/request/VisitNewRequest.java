/*
 * Sends a new appointment time for one visit: the visit id goes in the URL path and the time in a
 * JSON body handed to SimpleBodyRequest; listeners receive null as the result.
 */
package com.obletix.sanshi.request;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitNewRequest extends SimpleBodyRequest<Void> {

    public static final int REQUEST_TYPE = 107;

    private String appointTime;

    private int visitId;

    public VisitNewRequest(int visitId, String appointTime, ErrorListener errorListener, LoadListener
        loadListener, ResponseListener<? super Void> responseListener) {
        super(REQUEST_TYPE, errorListener, loadListener, responseListener);
        this.visitId = visitId;
        this.appointTime = appointTime;
    }

    protected Void parseObject(JSONObject object) throws JSONException {
        return null;
    }

    @Override
    protected Object parseBody(JSONObject object) throws JSONException {
        return parseObject(object);
    }

    @android.support.annotation.NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject object = new JSONObject();
        // appointTime is placed as given with no format check, e.g. visitId 21 and time T give
        // path appointments/visit/new/21 and body {"appointTime":T}.
        object.put("appointTime", appointTime);
        return object.toString();
    }

    @Override
    protected String getApi() {
        return String.format(Locale.CHINA, "appointments/visit/new/%d", visitId);
    }
}
