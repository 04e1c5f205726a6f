/*
 * Holds a patient's profile values parsed from a JSON object in which every key is optional.
 * Missing text comes back as "", missing numbers as 0, and a missing gender as 1. There are no
 * setters, so the values stay as parsed.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 患者详情
 */

public class PatientDetail {
    private String remark;
    private String phone;
    private String birthday;
    private int gender;
    private int height;
    private double weight;
    private double expectWeight;
    private double standardWeight;
    private int waistline;
    private int hiLine;
    private String startTime;

    public PatientDetail(JSONObject json) throws JSONException {
        remark = json.optString("remarkName", "");
        phone = json.optString("patientPhone", "");
        // The key is looked up exactly as spelled here, patientBrithday.
        birthday = json.optString("patientBrithday", "");
        gender = json.optInt("patientSex", 1);
        height = json.optInt("patientHeight", 0);
        // Weights are doubles and keep their fractions, while height and both circumferences are
        // read with optInt, which truncates a fractional value to a whole number.
        weight = json.optDouble("patientWeight", 0);
        expectWeight = json.optDouble("patientExpectWeight", 0);
        standardWeight = json.optDouble("patientStandardWeight", 0);
        waistline = json.optInt("waistCircumference", 0);
        // hiLine holds the value of the hipCircumference key.
        hiLine = json.optInt("hipCircumference", 0);
        startTime = json.optString("patientWeightLossStartingTime", "");
    }

    public String getRemark() {
        return remark;
    }

    public String getPhone() {
        return phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public int getHeight() {
        return height;
    }

    public double getWeight() {
        return weight;
    }

    public double getExpectWeight() {
        return expectWeight;
    }

    public double getStandardWeight() {
        return standardWeight;
    }

    public int getWaistline() {
        return waistline;
    }

    public int getHiLine() {
        return hiLine;
    }

    public String getStartTime() {
        return startTime;
    }
}
