/*
 * Holds one month of weight and body composition series read from JSON, plus the requested date.
 * readList copies each series into its own list of strings, so a missing series becomes an empty
 * list rather than null.
 */
package com.obletix.sanshi.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一个月的体重与体成分数据, 每项为字符串列表
 */
public class WeightData {
    private String requestDate;
    private List<String> weights;
    private List<String> bmi;
    private List<String> muscle;
    private List<String> fat;
    private List<String> water;
    private List<String> metabolic;
    private List<String> viseceralfat;

    public WeightData(JSONObject obj) {
        requestDate = obj.optString("requestDate", "");
        weights = readList(obj, "weights");
        bmi = readList(obj, "bmi");
        muscle = readList(obj, "muscle");
        fat = readList(obj, "fat");
        water = readList(obj, "water");
        metabolic = readList(obj, "metabolic");
        viseceralfat = readList(obj, "viseceralfat");
    }

    /**
     * 缺少的键得到空列表
     */
    private static List<String> readList(JSONObject obj, String key) {
        // optJSONArray returns null both when the key is absent and when its value is not an
        // array. Both cases end with an empty list.
        JSONArray array = obj.optJSONArray(key);
        // Checking for null here keeps the loop from running, so array is never dereferenced while
        // it is null.
        int count = array == null ? 0 : array.length();
        List<String> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // optString turns each element into text, so [60.5, 61] gives the strings "60.5" and
            // "61".
            list.add(array.optString(i));
        }
        return list;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public List<String> getWeights() {
        return weights;
    }

    public List<String> getBmi() {
        return bmi;
    }

    public List<String> getMuscle() {
        return muscle;
    }

    public List<String> getFat() {
        return fat;
    }

    public List<String> getWater() {
        return water;
    }

    public List<String> getMetabolic() {
        return metabolic;
    }

    public List<String> getViseceralfat() {
        return viseceralfat;
    }
}
