/*
 * Holds the full details of one referral read from a JSON object, pairing patient fields with
 * waiter fields. Each field is copied once in the constructor, with a default when the key is
 * missing. The class has only getters, so instances do not change after parsing.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转诊详情
 */

public class TransferDetail {
    /**
     * Status values to compare status against; an absent status reads as empty and matches none of
     * them.
     */
    public static final String STATUS_NEW = "NEW";
    public static final String STATUS_ACCEPT = "ACCEPT";
    public static final String STATUS_DECLINE = "DECLINE";

    private int id;
    /**
     * Left as a raw long, with 0 when absent; no date conversion happens here.
     */
    private long infoTheGroupDate;
    private String instruction;
    private String occupation;
    private String patientAge;
    private String patientHeadUrl;
    private int patientId;
    private String patientName;
    private String patientRemarkName;
    private int patientSex;
    private String status;
    private String subsidiaryorgan;

    private String summary;
    private String takeoffice;
    private String waiterHeadUrl;
    private int waiterId;
    private String waiterName;

    public TransferDetail(JSONObject jsonObject) throws JSONException {
        id = jsonObject.optInt("id", 0);
        infoTheGroupDate = jsonObject.optLong("infoTheGroupDate", 0);
        instruction = jsonObject.optString("instruction", "");
        occupation = jsonObject.optString("occupation", "");
        // Age is kept as the text sent, not parsed into a number.
        patientAge = jsonObject.optString("patientAge", "");
        patientHeadUrl = jsonObject.optString("patientHeadUrl", "");
        patientId = jsonObject.optInt("patientId", 0);
        patientName = jsonObject.optString("patientName", "");
        patientRemarkName = jsonObject.optString("patientRemarkName", "");
        // Unlike in Transfer, sex is an int here, and a missing key gives 1 rather than 0, so
        // absent data cannot be told apart from a stored 1.
        patientSex = jsonObject.optInt("patientSex", 1);
        status = jsonObject.optString("status", "");
        subsidiaryorgan = jsonObject.optString("subsidiaryorgan", "");
        summary = jsonObject.optString("summary", "");
        takeoffice = jsonObject.optString("takeoffice", "");
        waiterHeadUrl = jsonObject.optString("waiterHeadUrl", "");
        // Defaults to 0 when absent, so a 0 here cannot be told apart from a stored id of 0.
        waiterId = jsonObject.optInt("waiterId", 0);
        waiterName = jsonObject.optString("waiterName", "");
    }

    public int getId() {
        return id;
    }

    public long getInfoTheGroupDate() {
        return infoTheGroupDate;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public String getPatientHeadUrl() {
        return patientHeadUrl;
    }

    public int getPatientId() {
        return patientId;
    }

    public String getPatientRemarkName() {
        return patientRemarkName;
    }

    public int getPatientSex() {
        return patientSex;
    }

    public String getStatus() {
        return status;
    }

    public String getSubsidiaryorgan() {
        return subsidiaryorgan;
    }

    public String getSummary() {
        return summary;
    }

    public String getTakeoffice() {
        return takeoffice;
    }

    public String getWaiterHeadUrl() {
        return waiterHeadUrl;
    }

    public int getWaiterId() {
        return waiterId;
    }

    public String getWaiterName() {
        return waiterName;
    }

    public String getPatientName() {
        return patientName;
    }
}
