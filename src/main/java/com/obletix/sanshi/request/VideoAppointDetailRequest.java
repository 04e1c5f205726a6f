/*
 * Fetches one video appointment and parses the body into a VideoAppointDetail. Handling of the
 * appointment id and the request itself is inherited from AppointmentRequest.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.VideoAppointDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAppointDetailRequest extends AppointmentRequest {

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        return parseDetail(body);
    }

    /**
     * The raw ResponseListener type does not tie listeners to VideoAppointDetail at compile time.
     */
    public VideoAppointDetailRequest(int appointmentId, ErrorListener errorListener, LoadListener loadListener, ResponseListener responseListener) {
        super(appointmentId, errorListener, loadListener, responseListener);
    }

    protected VideoAppointDetail parseDetail(JSONObject object) throws JSONException {
        return new VideoAppointDetail(object);
    }
}
