/*
 * Holds one body-measurement detection record parsed from a JSONObject: each reading is kept as a
 * string, the health score as an int, and the images as a list of strings. The constructor does
 * all the parsing in one pass, and every getter just returns the stored value. There are no
 * setters, so the fields never change after construction, though the image list itself can still
 * be changed through the reference getImg returns.
 */
package com.obletix.sanshi.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetectDetail {
    private String bloodPressure;
    private String muscleWeight;
    private String waistAndHipRatio;
    private String fatContent;
    /**
     * This is the only integer field, and it is read with optInt, so a missing or non-numeric
     * value becomes 0.
     */
    private int healthFraction;
    private String vfa;
    private String abdominalObesity;
    private String metabolism;
    private String skeletalMuscle;
    private String visceralFat;
    private String textDate;
    private String BMI;
    private String bodyFatRate;
    private String bodyFat;
    private String waistCircumference;
    private String weight;
    private List<String> img;

    /**
     * Only opt accessors are used, so an absent key falls back to "" (or 0) instead of throwing. A
     * numeric JSON value such as 65.5 is stored as the text "65.5".
     */
    public DetectDetail(JSONObject obj) throws JSONException {
        bloodPressure = obj.optString("bloodPressure", "");
        muscleWeight = obj.optString("muscleWeight", "");
        waistAndHipRatio = obj.optString("waistAndHipRatio", "");
        fatContent = obj.optString("fatContent", "");
        vfa = obj.optString("vfa", "");
        abdominalObesity = obj.optString("abdominalObesity", "");
        metabolism = obj.optString("metabolism", "");
        skeletalMuscle = obj.optString("skeletalMuscle", "");
        visceralFat = obj.optString("visceralFat", "");
        textDate = obj.optString("textDate", "");
        BMI = obj.optString("BMI", "");
        healthFraction = obj.optInt("healthFraction", 0);
        bodyFatRate = obj.optString("bodyFatRate", "");
        bodyFat = obj.optString("bodyFat", "");
        waistCircumference = obj.optString("waistCircumference", "");
        weight = obj.optString("weight", "");

        // A missing or non-array "img" gives null here, and the count check turns that into an
        // empty list rather than a null field.
        JSONArray imgArray = obj.optJSONArray("img");
        int imgCount = imgArray == null ? 0 : imgArray.length();
        img = new ArrayList<>(imgCount);
        for (int i = 0; i < imgCount; i++) {
            // Each element is stored as its text form, so the list keeps the array's order and
            // length.
            img.add(imgArray.optString(i, ""));
        }
    }


    public String getBloodPressure() {
        return bloodPressure;
    }

    public String getMuscleWeight() {
        return muscleWeight;
    }

    public String getWaistAndHipRatio() {
        return waistAndHipRatio;
    }

    public String getFatContent() {
        return fatContent;
    }

    public int getHealthFraction() {
        return healthFraction;
    }

    public String getVfa() {
        return vfa;
    }

    public String getAbdominalObesity() {
        return abdominalObesity;
    }

    public String getMetabolism() {
        return metabolism;
    }

    public String getSkeletalMuscle() {
        return skeletalMuscle;
    }

    public String getVisceralFat() {
        return visceralFat;
    }

    public String getTextDate() {
        return textDate;
    }

    public String getBMI() {
        return BMI;
    }

    public String getBodyFatRate() {
        return bodyFatRate;
    }

    public String getBodyFat() {
        return bodyFat;
    }

    public String getWaistCircumference() {
        return waistCircumference;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Returns the list itself, so changes a caller makes are seen by this object too.
     */
    public List<String> getImg() {
        return img;
    }


}
