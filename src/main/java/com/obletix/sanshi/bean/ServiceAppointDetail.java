/*
 * Adds a time string, empty if absent, to the appointment details that AppointmentDetail parses
 * from the same JSON object.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康服务的详情
 */
public class ServiceAppointDetail extends AppointmentDetail {
    private String time;//	String		  非		    时间

    public ServiceAppointDetail(JSONObject jo) throws JSONException {
        super(jo);
        time = jo.optString("time", "");
    }

    public String getTime() {
        return time;
    }
}
