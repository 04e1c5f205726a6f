/*
 * Wraps one referral entry parsed from JSON and maps server keys to shorter field names:
 * confirmTime to time, patientName to name, instruction to content and patientHeadUrl to avatar.
 * Missing keys give 0 or an empty string.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class Referral implements Id {
    private int id;
    private String type;
    private String time;
    private String name;
    private String content;
    private String avatar;
    private int patientId;
    private String isOnTime;

    /**
     * The JSON keys differ from the getter names, so a change on the server side must be checked
     * against the keys here.
     */
    public Referral(JSONObject object) throws JSONException {
        id = object.optInt("id", 0);
        type = object.optString("type", "");
        time = object.optString("confirmTime", "");
        name = object.optString("patientName", "");
        content = object.optString("instruction", "");
        avatar = object.optString("patientHeadUrl", "");
        patientId = object.optInt("patientId", 0);
        isOnTime = object.optString("", "");
    }

    @Override
    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getPatientId() {
        return patientId;
    }

    public String getIsOnTime() {
        return isOnTime;
    }
}
