/*
 * Collects dates for several patient records plus the newest weight from one JSON object. Five
 * values go through JsonHelper.getFirstString, while newestWeight is read directly from the
 * object. All fields are fixed once the constructor returns, since there are no setters.
 */
package com.obletix.sanshi.bean;

import com.obletix.sanshi.util.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 患者档案
 */

public class PatientProfile {
    private String biochemicalIndicatorsDate;
    private String analysisOfBodyCompositionDate;
    private String newestWeight;
    private String returnVisit;
    private String furtherDiagnosisDate;
    private String dailySummaryDate;

    public PatientProfile(JSONObject jsonObject) throws JSONException {
        biochemicalIndicatorsDate = JsonHelper.getFirstString(jsonObject, "biochemicalIndicatorsDate");
        analysisOfBodyCompositionDate = JsonHelper.getFirstString(jsonObject, "analysisOfBodyCompositionDate");
        // Unlike the other fields, read directly as a plain string, so a missing key gives "" as
        // optString defines it.
        newestWeight = jsonObject.optString("newestWeight");
        returnVisit = JsonHelper.getFirstString(jsonObject, "returnVisit");
        furtherDiagnosisDate = JsonHelper.getFirstString(jsonObject, "furtherDiagnosisDate");
        dailySummaryDate = JsonHelper.getFirstString(jsonObject, "dailySummaryDate");
    }

    public String getBiochemicalIndicatorsDate() {
        return biochemicalIndicatorsDate;
    }

    public String getAnalysisOfBodyCompositionDate() {
        return analysisOfBodyCompositionDate;
    }

    public String getNewestWeight() {
        return newestWeight;
    }

    public String getReturnVisit() {
        return returnVisit;
    }

    public String getFurtherDiagnosisDate() {
        return furtherDiagnosisDate;
    }

    public String getDailySummaryDate() {
        return dailySummaryDate;
    }
}
