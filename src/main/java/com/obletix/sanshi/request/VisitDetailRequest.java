/*
 * Variant of AppointmentRequest that parses its response body into a VisitDetail. The visit id and
 * listeners are handled by the parent class.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.VisitDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitDetailRequest extends AppointmentRequest {
    @Override
    protected Object parseBody(JSONObject jsonObject) throws JSONException {
        return parseVisitDetail(jsonObject);
    }

    public VisitDetailRequest(int newVisitId,
                              ErrorListener errorListener,
                              LoadListener loadListener,
                              ResponseListener responseListener) {
        // The visit id is passed through unchanged to AppointmentRequest.
        super(newVisitId, errorListener, loadListener, responseListener);
    }

    protected VisitDetail parseVisitDetail(JSONObject jsonObject) throws JSONException {
        // The whole response object is handed to VisitDetail to interpret.
        return new VisitDetail(jsonObject);
    }
}
