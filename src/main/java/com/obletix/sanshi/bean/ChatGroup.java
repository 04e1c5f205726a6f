/*
 * Chat group entry parsed from JSON, exposing its id and name through NameID, plus an icon and the
 * patient, dietician and doctor names.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天群组实体，包含id，名称等
 */
public class ChatGroup implements NameID{

    private int id;
    private String name, icon, patientName, dietitientName, doctorName;
    /**
     * Each key is read with optInt or optString, so absent keys give 0 or "" instead of throwing.
     * JSON keys differ from the field names: the id comes from "waiterGroupId", the name from
     * "groupName" and the dietician name from "dieticianName".
     */
    public ChatGroup(JSONObject json) throws JSONException {
        id = json.optInt("waiterGroupId", 0);
        name = json.optString("groupName", "");
        icon = json.optString("icon", "");
        patientName = json.optString("patientName", "");
        dietitientName = json.optString("dieticianName", "");
        doctorName = json.optString("doctorName", "");
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getDietitientName() {
        return dietitientName;
    }

    public String getDoctorName() {
        return doctorName;
    }



}
