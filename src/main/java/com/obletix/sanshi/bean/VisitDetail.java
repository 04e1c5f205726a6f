/*
 * Gives visit-specific names to values that AppointmentDetail already parses, with each getter
 * returning an inherited value unchanged.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上门服务详细信息
 */

public class VisitDetail extends AppointmentDetail {
    public VisitDetail(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    public String getReason() {
        return getInstruction();
    }

    public String getFeedbackReason() {
        return getSummary();
    }

    public String getVisitTime() {
        return getTreatmentTime();
    }

    public String getAvatar() {
        return getAppointerHeadUrl();
    }

    public String getDoctorName() {
        return getName();
    }

    public String getPhone() {
        return getBeAppointerPhone();
    }

    public String getHospital() {
        return getBeAppointerHospital();
    }

    public boolean isVisited() {
        // Only the exact string "YES" counts; "yes", an empty string or any other value reads as
        // not visited, and calling equals on the literal avoids a NullPointerException if the
        // value is null.
        return "YES".equals(getIsOnTime());
    }
}
