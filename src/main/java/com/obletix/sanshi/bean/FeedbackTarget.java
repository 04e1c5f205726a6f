/*
 * Mutable holder for feedback input fields; each is stored and returned as a plain String with no
 * parsing or checks. The two image fields are single strings here, whereas FeedBackDetail returns
 * image URLs as lists. Unset fields stay null.
 */
package com.obletix.sanshi.bean;

public class FeedbackTarget {

    private String summary;
    private String remark;
    /**
     * Held as text, not as a boolean, and its value is never checked.
     */
    private String isOnTime;
    private String humanAnalysisImgs;
    private String biochemistryImgs;
    private String treatmentTime;
    private String instruction;

    public String getSummary() {
        return summary;
    }

    public String getRemark() {
        return remark;
    }

    public String getIsOnTime() {
        return isOnTime;
    }

    public String getHumanAnalysisImgs() {
        return humanAnalysisImgs;
    }

    public String getBiochemistryImgs() {
        return biochemistryImgs;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setIsOnTime(String isOnTime) {
        this.isOnTime = isOnTime;
    }

    public void setHumanAnalysisImgs(String humanAnalysisImgs) {
        this.humanAnalysisImgs = humanAnalysisImgs;
    }

    public void setBiochemistryImgs(String biochemistryImgs) {
        this.biochemistryImgs = biochemistryImgs;
    }

    public String getTreatmentTime() {
        return treatmentTime;
    }

    public void setTreatmentTime(String treatmentTime) {
        this.treatmentTime = treatmentTime;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }
}
