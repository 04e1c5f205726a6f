/*
 * Fetches one visit appointment and parses the body into a VisitAppointDetail. Handling of the
 * appointment id and the request itself is inherited from AppointmentRequest.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.VisitAppointDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitAppointDetailRequest extends AppointmentRequest {

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        return parseDetail(body);
    }

    /**
     * The raw ResponseListener type does not tie listeners to VisitAppointDetail at compile time.
     */
    public VisitAppointDetailRequest(int appointmentId, ErrorListener errorListener, LoadListener loadListener, ResponseListener responseListener) {
        super(appointmentId, errorListener, loadListener, responseListener);
    }

    protected VisitAppointDetail parseDetail(JSONObject object) throws JSONException {
        return new VisitAppointDetail(object);
    }
}
