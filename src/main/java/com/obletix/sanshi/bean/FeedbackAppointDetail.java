/*
 * Adds a "time" string, defaulting to "", to what AppointmentDetail parses from the same
 * JSONObject.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackAppointDetail extends AppointmentDetail {
    private String time;

    public FeedbackAppointDetail(JSONObject obj) throws JSONException {
        super(obj);
        time = obj.optString("time", "");
    }

    public String getTime() {
        return time;
    }
}
