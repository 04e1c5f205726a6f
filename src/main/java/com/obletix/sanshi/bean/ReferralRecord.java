/*
 * Parses one referral record's id, status, confirmation time and role from JSON, and missing keys
 * become 0 or an empty string. The constants list status and role strings that the status and
 * roleType fields can be compared against. The constructor stores the raw text without checking it
 * against them.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferralRecord implements Id {
    public static final String ROLE_DIETITAN = "DIETICIAN";
    public static final String ROLE_DOCTOR = "DOCTOR";
    public static final String STATUS_PRE_ARRANGE = "PRE_ARRANGE";
    public static final String STATUS_PRE_SERVING = "PRE_SERVING";
    public static final String STATUS_PRE_FEEDBACK = "PRE_FEEDBACK";
    public static final String STATUS_DONE = "DONE";
    public static final String STATUS_NEW = "NEW";
    private int id;
    private String status;
    private String confirmTime;
    private String roleType;

    public ReferralRecord(JSONObject object) throws JSONException {
        id = object.optInt("id", 0);
        status = object.optString("status", "");
        confirmTime = object.optString("confirmTime", "");
        roleType = object.optString("roleType", "");
    }

    @Override
    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public String getRoleType() {
        return roleType;
    }
}
