/*
 * Fetches one service appointment and parses the body into a ServiceAppointDetail. Handling of the
 * appointment id and the request itself is inherited from AppointmentRequest.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.ServiceAppointDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceAppointDetailRequest2 extends AppointmentRequest {

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        return parseDetail(body);
    }

    /**
     * The raw ResponseListener type does not tie listeners to ServiceAppointDetail at compile
     * time.
     */
    public ServiceAppointDetailRequest2(int appointmentId, ErrorListener errorListener, LoadListener loadListener, ResponseListener responseListener) {
        super(appointmentId, errorListener, loadListener, responseListener);
    }

    protected ServiceAppointDetail parseDetail(JSONObject object) throws JSONException {
        return new ServiceAppointDetail(object);
    }
}
