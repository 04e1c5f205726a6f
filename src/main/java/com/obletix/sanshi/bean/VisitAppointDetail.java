/*
 * Adds nothing to ServiceAppointDetail; it only passes the JSON object on to that class's
 * constructor.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上门服务详细信息
 */

public class VisitAppointDetail extends ServiceAppointDetail {
    public VisitAppointDetail(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }
}
