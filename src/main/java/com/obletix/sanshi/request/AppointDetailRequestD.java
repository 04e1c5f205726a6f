/*
 * Builds the request for one appointment and turns the response body into a HandleAppointDetail.
 * The appointment id and all three listeners go unchanged to AppointmentRequest.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.HandleAppointDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointDetailRequestD extends AppointmentRequest {
    public AppointDetailRequestD(int appointmentId, ErrorListener errorListener, LoadListener loadListener,
                                 ResponseListener responseListener) {
        super(appointmentId, errorListener, loadListener, responseListener);
    }

    protected HandleAppointDetail parseDetail(JSONObject body) throws JSONException {
        return new HandleAppointDetail(body);
    }

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        // Sends parsing through parseDetail, so a subclass can change the parsed type by
        // overriding that one method.
        return parseDetail(body);
    }
}
