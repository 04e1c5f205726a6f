/*
 * Marks a visit as being served by sending its treatment time: the visit id goes in the URL path
 * and the time in a JSON body for SimpleBodyRequest; listeners receive null.
 */
package com.obletix.sanshi.request;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitServingRequest extends SimpleBodyRequest<Void> {

    public static final int REQUEST_TYPE = 95;

    private int visitId;

    private String treatmentTime;

    public VisitServingRequest(int visitId, String treatmentTime, ErrorListener errorListener,
                               LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        super(REQUEST_TYPE, errorListener, loadListener, responseListener);
        this.visitId = visitId;
        this.treatmentTime = treatmentTime;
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
        // treatmentTime is placed as given with no format check, e.g. visitId 6 and time T give
        // path appointments/visit/serving/6 and body {"treatmentTime":T}.
        object.put("treatmentTime", treatmentTime);
        return object.toString();
    }

    @Override
    protected String getApi() {
        return String.format(Locale.CHINA, "appointments/visit/serving/%d", visitId);
    }
}
