/*
 * Fetches an appointment's feedback detail: the appointment id and listeners go straight to
 * AppointmentRequest, and this class only turns the response body into a FeedbackAppointDetail.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.FeedbackAppointDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackAppointDetailRequest2 extends AppointmentRequest {
    public FeedbackAppointDetailRequest2(int appointmentId, ErrorListener errorListener, LoadListener loadListener, ResponseListener responseListener) {
        super(appointmentId, errorListener, loadListener, responseListener);
    }

    @Override
    protected FeedbackAppointDetail parseBody(JSONObject body) throws JSONException {
        return new FeedbackAppointDetail(body);
    }

}
