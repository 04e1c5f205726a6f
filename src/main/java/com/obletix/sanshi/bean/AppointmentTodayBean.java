/*
 * Today's appointment as filled by Gson, which matches JSON keys to these field names. Renaming a
 * field leaves it null or 0 after parsing.
 */
package com.obletix.sanshi.bean;

/**
 * 今日预约 (Gson 按字段名解析)
 */
public class AppointmentTodayBean {

    private int id;
    private String type;
    private String status;
    private String appointerHeadUrl;
    private String appointerName;
    private String treatmentTime;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getAppointerHeadUrl() {
        return appointerHeadUrl;
    }

    public String getAppointerName() {
        return appointerName;
    }

    public String getTreatmentTime() {
        return treatmentTime;
    }

    /**
     * This is the only setter, so treatmentTime is the one value a caller can replace after
     * parsing.
     */
    public void setTreatmentTime(String treatmentTime) {
        this.treatmentTime = treatmentTime;
    }
}
