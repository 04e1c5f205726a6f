/*
 * Holds the data returned for a newly created patient: a numeric password, spornId, phone and
 * patient id, read from JSON with 0 or empty-string defaults.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPatientBean {
    private int password;
    private String spornid;
    private String phone;
    private int patientId;

    public NewPatientBean(JSONObject object) throws JSONException {
        // optInt turns a non-numeric password into 0 and drops leading zeros from a numeric one,
        // so "0123" becomes 123.
        password = object.optInt("password", 0);
        spornid = object.optString("spornId", "");
        phone = object.optString("phone", "");
        patientId = object.optInt("patientId", 0);
    }

    @Override
    public String toString() {
        return "NewPatientBean{" +
                "password=" + password +
                ", spornid='" + spornid + '\'' +
                ", patientId=" + patientId +
                ", phone='" + phone + '\'' +
                '}';
    }

    public int getPassword() {
        return password;
    }

    public String getSpornid() {
        return spornid;
    }

    public int getPatientId() {
        return patientId;
    }

    public String getPhone() {
        return phone;
    }
}
