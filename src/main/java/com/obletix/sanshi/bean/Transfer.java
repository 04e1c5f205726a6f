/*
 * Holds one referral list entry read from a JSON object, with each field copied under a default of
 * empty string or 0 when its key is missing. Some fields are stored under names other than their
 * keys: headUrl reads waiterHeadUrl and name reads patientName. The STATUS constants give the
 * string values to compare status against.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关键词：转诊。
 */

public class Transfer {
    public static final String STATUS_NEW = "NEW";
    public static final String STATUS_ACCEPT = "ACCEPT";
    /**
     * The constant is named REJECT, but its value is "DECLINE", the same as STATUS_DECLINE in
     * TransferDetail.
     */
    public static final String STATUS_REJECT = "DECLINE";

    private String headUrl;
    private int id;
    private long infoTheGroupDate;
    private String instruction;
    private String name;
    private String occupation;
    private String patientAge;
    private int patientId;
    private String patientRemarkName;
    private String patientSex;
    private String status;
    private String subsidiaryorgan;
    private String summary;
    private int waitId;
    private String waiterName;

    public Transfer(JSONObject jsonObject) throws JSONException {
        headUrl = jsonObject.optString("waiterHeadUrl", "");
        id = jsonObject.optInt("id", 0);
        // Kept as a raw long, with 0 when absent; nothing here converts it to a date.
        infoTheGroupDate = jsonObject.optLong("infoTheGroupDate", 0);
        instruction = jsonObject.optString("instruction", "");
        name = jsonObject.optString("patientName", "");
        occupation = jsonObject.optString("occupation", "");
        patientAge = jsonObject.optString("patientAge", "");
        patientId = jsonObject.optInt("patientId", 0);
        patientRemarkName = jsonObject.optString("patientRemarkName", "");
        // Kept as a string here, while TransferDetail reads patientSex as an int.
        patientSex = jsonObject.optString("patientSex", "");
        // An absent status becomes empty, which matches none of the STATUS constants.
        status = jsonObject.optString("status", "");
        subsidiaryorgan = jsonObject.optString("subsidiaryorgan", "");
        summary = jsonObject.optString("summary", "");
        // Reads the "waitId" key, whereas TransferDetail reads "waiterId".
        waitId = jsonObject.optInt("waitId", 0);
        waiterName = jsonObject.optString("waiterName", "");
    }

    public String getHeadUrl() {
        return headUrl;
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

    public String getName() {
        return name;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public int getPatientId() {
        return patientId;
    }

    public String getPatientRemarkName() {
        return patientRemarkName;
    }

    public String getPatientSex() {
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

    public int getWaitId() {
        return waitId;
    }

    public String getWaiterName() {
        return waiterName;
    }
}
