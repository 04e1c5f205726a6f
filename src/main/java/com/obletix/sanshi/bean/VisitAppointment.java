/*
 * Extends Appointment with three strings read from the same JSON object, each empty when its key
 * is absent.
 */
package com.obletix.sanshi.bean;

import org.json.JSONObject;

/**
 * 上门服务
 */

public class VisitAppointment extends Appointment {

    private String visitName;
    private String hospital;
    private String title;

    public VisitAppointment(JSONObject jsonObject) {
        super(jsonObject);
        // visitName reads appointerName, while hospital and title read the beAppointer keys.
        visitName = jsonObject.optString("appointerName", "");
        hospital = jsonObject.optString("beAppointerHospital", "");
        title = jsonObject.optString("beAppointerOccupation", "");
    }

    public String getVisitName() {
        return visitName;
    }

    public String getTitle() {
        return title;
    }

    public String getHospital() {
        return hospital;
    }
}
