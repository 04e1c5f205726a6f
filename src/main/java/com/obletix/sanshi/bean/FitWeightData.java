/*
 * Parses five series of readings from a JSONObject into string lists, plus the createMonth and
 * requestDate text. Every series goes through the same steps: fetch the array, treat a missing or
 * non-array value as length 0, size a new list to match, and copy each element as a string. No
 * list is null after construction, though setters can later replace whole lists.
 */
package com.obletix.sanshi.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FitWeightData {
    private List<String> urineketone;
    private List<String> szy;
    private List<String> waistline;
    private List<String> ssy;
    private List<String> bloodsugar;
    private String createMonth;
    private String requestDate;

    public FitWeightData(JSONObject obj) throws JSONException {
        // Both default to "" when absent; no date parsing happens here.
        createMonth = obj.optString("createMonth", "");
        requestDate = obj.optString("requestDate", "");
        // For example, "urineketone": [1, 2] gives the list "1", "2", and with the key absent the
        // list is empty.
        JSONArray uArray = obj.optJSONArray("urineketone");
        int uCount = uArray == null ? 0 : uArray.length();
        urineketone = new ArrayList<>(uCount);
        for (int i = 0; i < uCount; i++) {
            // optString(i) gives each element's text form.
            urineketone.add(uArray.optString(i));
        }
        // Same steps as above; each series is read on its own, so a non-array value under one key
        // leaves the others unaffected.
        JSONArray szyArray = obj.optJSONArray("szy");
        int szyCount = szyArray == null ? 0 : szyArray.length();
        szy = new ArrayList<>(szyCount);
        for (int i = 0; i < szyCount; i++) {
            szy.add(szyArray.optString(i));
        }
        JSONArray waistArray = obj.optJSONArray("waistline");
        int waistCount = waistArray == null ? 0 : waistArray.length();
        waistline = new ArrayList<>(waistCount);
        for (int i = 0; i < waistCount; i++) {
            waistline.add(waistArray.optString(i));
        }
        JSONArray ssyArray = obj.optJSONArray("ssy");
        int ssyCount = ssyArray == null ? 0 : ssyArray.length();
        ssy = new ArrayList<>(ssyCount);
        for (int i = 0; i < ssyCount; i++) {
            ssy.add(ssyArray.optString(i));
        }
        JSONArray bloodArray = obj.optJSONArray("bloodsugar");
        int bloodCount = bloodArray == null ? 0 : bloodArray.length();
        bloodsugar = new ArrayList<>(bloodCount);
        for (int i = 0; i < bloodCount; i++) {
            bloodsugar.add(bloodArray.optString(i));
        }

    }

    public List<String> getUrineketone() {
        return urineketone;
    }

    /**
     * Stores the given list reference directly, and null is accepted.
     */
    public void setUrineketone(List<String> urineketone) {
        this.urineketone = urineketone;
    }

    public List<String> getSzy() {
        return szy;
    }

    public void setSzy(List<String> szy) {
        this.szy = szy;
    }

    public List<String> getWaistline() {
        return waistline;
    }

    public void setWaistline(List<String> waistline) {
        this.waistline = waistline;
    }

    public List<String> getSsy() {
        return ssy;
    }

    public void setSsy(List<String> ssy) {
        this.ssy = ssy;
    }

    public List<String> getBloodsugar() {
        return bloodsugar;
    }

    public void setBloodsugar(List<String> bloodsugar) {
        this.bloodsugar = bloodsugar;
    }

    public String getCreateMonth() {
        return createMonth;
    }

    public void setCreateMonth(String createMonth) {
        this.createMonth = createMonth;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }


}
