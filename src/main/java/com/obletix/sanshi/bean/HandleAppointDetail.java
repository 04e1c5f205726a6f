/*
 * Passes the JSON object unchanged to the AppointmentDetail constructor and adds no fields or
 * behaviour.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约记录详情
 */
public class HandleAppointDetail extends AppointmentDetail {


    public HandleAppointDetail(JSONObject object) throws JSONException {
        super(object);
    }
}
