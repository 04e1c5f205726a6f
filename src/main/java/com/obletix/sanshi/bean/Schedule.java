/*
 * Parses one schedule item from JSON: its type, a display name read from the detail key, and a
 * time string. The constants are type values it can be compared against.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class Schedule {
    public static final String FUR_DIAGNOSIS = "FUR_DIAGNOSIS";
    public static final String INTERVENTION_SUMMARY = "INTERVENTION_SUMMARY";
    public static final String APPOINTMENT = "APPOINTMENT";

    private String type;//日程类型，如FUR_DIAGNOSIS、APPOINTMENT
    private String name;
    private String time;
    private boolean forward;//是否可跳转

    public Schedule(JSONObject object) throws JSONException {
        type = object.optString("type", "");
        name = object.optString("detail", "");
        time = object.optString("time", "");
        // Always true here, because no JSON key sets it and there is no setter.
        forward = true;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public boolean isForward() {
        return forward;
    }
}
