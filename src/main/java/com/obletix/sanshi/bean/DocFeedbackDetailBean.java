/*
 * Groups a feedback entry, the patient it concerns and its reply into one container, with each
 * part a nested static bean filled through setters. Timestamps are held as long milliseconds and
 * turned into display text only when their getters run, so the stored type and the returned type
 * differ. The outer getters return the nested objects as set, and each is null until its setter
 * runs.
 */
package com.obletix.sanshi.bean;

import java.util.Locale;

public class DocFeedbackDetailBean {

    private FeedbackBean feedback;
    private PatientBean patient;
    private ReplyBean reply;

    public FeedbackBean getFeedback() {
        return feedback;
    }

    public void setFeedback(FeedbackBean feedback) {
        this.feedback = feedback;
    }

    public PatientBean getPatient() {
        return patient;
    }

    public void setPatient(PatientBean patient) {
        this.patient = patient;
    }

    public ReplyBean getReply() {
        return reply;
    }

    public void setReply(ReplyBean reply) {
        this.reply = reply;
    }

    /**
     * Feedback part: a type code, problem text, ids, the creator and a creation time in
     * milliseconds.
     */
    public static class FeedbackBean {

        private int id;
        private String feedbackType;
        private String problemDesc;
        private int appointerid;
        private long createTime;
        private String feedbackCreator;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFeedbackType() {
            return feedbackType;
        }

        /**
         * Maps the codes TARGETED and EXTENSIVE to Chinese display labels and returns any other
         * code unchanged. feedbackType must be non-null here, because a switch on a null String
         * throws NullPointerException.
         */
        public String getFeedbackType_chinese() {
            switch (feedbackType) {
                case "TARGETED":
                    return "针对性";
                case "EXTENSIVE":
                    return "广泛性";
            }
            return feedbackType;
        }

        public void setFeedbackType(String feedbackType) {
            this.feedbackType = feedbackType;
        }

        public String getProblemDesc() {
            return problemDesc;
        }

        public void setProblemDesc(String problemDesc) {
            this.problemDesc = problemDesc;
        }

        public int getAppointerid() {
            return appointerid;
        }

        public void setAppointerid(int appointerid) {
            this.appointerid = appointerid;
        }

        /**
         * Treats createTime as milliseconds since the epoch and formats it in the default time
         * zone. The result is a four-digit year, two-digit month and day with the 年, 月 and 日
         * suffixes, then a 24-hour hour and minute; %< reuses the single argument for every field.
         * A value of 0 becomes the epoch instant rather than empty text.
         */
        public String getCreateTime() {
            return String.format(Locale.CHINA, "%tY年%<tm月%<td日 %<tH:%<tM", createTime);
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getFeedbackCreator() {
            return feedbackCreator;
        }

        public void setFeedbackCreator(String feedbackCreator) {
            this.feedbackCreator = feedbackCreator;
        }
    }

    /**
     * Patient part shown with the feedback; the group-entry date is its only derived value.
     */
    public static class PatientBean {

        private long infoTheGroupDate;
        private int intervenePeriod;
        private int patientId;
        private String patientHeadUrl;
        private String patientNickName;
        private String patientSex;
        private String patientAge;
        private String remarkname;

        public String getPatientNickName() {
            return patientNickName;
        }

        public void setPatientNickName(String patientNickName) {
            this.patientNickName = patientNickName;
        }

        public String getPatientSex() {
            return patientSex;
        }

        public void setPatientSex(String patientSex) {
            this.patientSex = patientSex;
        }

        public int getIntervenePeriod() {
            return intervenePeriod;
        }

        public void setIntervenePeriod(int intervenePeriod) {
            this.intervenePeriod = intervenePeriod;
        }

        public String getPatientAge() {
            return patientAge;
        }

        public void setPatientAge(String patientAge) {
            this.patientAge = patientAge;
        }

        public int getPatientId() {
            return patientId;
        }

        public void setPatientId(int patientId) {

            this.patientId = patientId;
        }

        /**
         * Uses the same millisecond reading as the feedback time, but gives only the date, joined
         * by hyphens, with no hour or minute.
         */
        public String getInfoTheGroupDate() {
            return String.format(Locale.CHINA, "%tY-%<tm-%<td", infoTheGroupDate);
        }

        public void setInfoTheGroupDate(long infoTheGroupDate) {
            this.infoTheGroupDate = infoTheGroupDate;
        }

        public String getPatientHeadUrl() {
            return patientHeadUrl;
        }

        public void setPatientHeadUrl(String patientHeadUrl) {
            this.patientHeadUrl = patientHeadUrl;
        }

        public String getRemarkname() {
            return remarkname;
        }

        public void setRemarkname(String remarkname) {
            this.remarkname = remarkname;
        }
    }

    /**
     * Reply part; only its creation time is formatted, while modifyTime stays a raw long.
     */
    public static class ReplyBean {

        private int id;
        private int feedbackId;
        private int replierId;
        private String reply;
        private long createTime;
        private long modifyTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getFeedbackId() {
            return feedbackId;
        }

        public void setFeedbackId(int feedbackId) {
            this.feedbackId = feedbackId;
        }

        public int getReplierId() {
            return replierId;
        }

        public void setReplierId(int replierId) {
            this.replierId = replierId;
        }

        /**
         * Uses the same pattern as the nested FeedbackBean.getCreateTime, so both times display
         * alike.
         */
        public String getCreateTime() {
            return String.format(Locale.CHINA, "%tY年%<tm月%<td日 %<tH:%<tM", createTime);
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        /**
         * Unlike getCreateTime, this returns the raw millisecond value unformatted.
         */
        public long getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }
    }
}
