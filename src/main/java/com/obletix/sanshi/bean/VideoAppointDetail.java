/*
 * Extends the shared appointment detail parsing with a selected flag and a reason, both read from
 * the same JSON object after super has parsed it.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAppointDetail extends ServiceAppointDetail {
    private boolean selected;
    private String reason;

    public VideoAppointDetail(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        selected = jsonObject.optBoolean("selected", false);
        reason = jsonObject.optString("reason", "");
    }

    public boolean isSelected() {
        return selected;
    }

    public String getReason() {
        return reason;
    }
}
