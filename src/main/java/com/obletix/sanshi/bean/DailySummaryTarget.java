/*
 * Value holder for one daily review target: record id, patient id, intervention date, whether a
 * problem was found, and text fields for problemTo, weight, ketong, wailtline, description and
 * summary. All values are set through the single constructor, and with no setters, changing one
 * needs a new instance.
 */
package com.obletix.sanshi.bean;

/**
 * 点评目标
 */
public class DailySummaryTarget {
    private int id;
    private int patientId;
    private long interveneDate;
    private boolean hasProblem;
    private String problemTo,weight, ketong, wailtline, desc, summary;

    /**
     * Arguments are stored in field order without checks. The measurement-like values stay as
     * text, so any numeric parsing is up to callers.
     */
    public DailySummaryTarget(int id, int patientId, long interveneDate, boolean hasProblem, String problemTo, String weight, String ketong, String wailtline, String desc, String summary) {
        this.id = id;
        this.patientId = patientId;
        this.interveneDate = interveneDate;
        this.hasProblem = hasProblem;
        this.problemTo = problemTo;
        this.weight = weight;
        this.ketong = ketong;
        this.wailtline = wailtline;
        this.desc = desc;
        this.summary = summary;
    }

    public int getId() {
        return id;
    }

    public int getPatientId() {
        return patientId;
    }

    public long getInterveneDate() {
        return interveneDate;
    }

    public boolean isHasProblem() {
        return hasProblem;
    }

    public String getProblemTo() {
        return problemTo;
    }

    public String getWeight() {
        return weight;
    }

    public String getKetong() {
        return ketong;
    }

    public String getWailtline() {
        return wailtline;
    }

    public String getDesc() {
        return desc;
    }

    public String getSummary() {
        return summary;
    }
}
