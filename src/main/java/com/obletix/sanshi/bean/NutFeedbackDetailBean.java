/*
 * Nutritionist feedback detail read by Gson in three parts: the feedback, the patient and the list
 * of replies. Two getters do not return the raw field; instead they turn stored millisecond
 * timestamps into display text.
 */
package com.obletix.sanshi.bean;

import java.util.List;
import java.util.Locale;

/**
 * 营养师反馈详情 (Gson 按字段名解析)
 */
public class NutFeedbackDetailBean {

    private FeedbackBean feedback;
    private PatientBean patient;
    private List<ReplyBean> reply;

    public FeedbackBean getFeedback() {
        return feedback;
    }

    public PatientBean getPatient() {
        return patient;
    }

    public List<ReplyBean> getReply() {
        return reply;
    }

    public static class FeedbackBean {

        private String feedbackType;
        private String feedbackObject;
        private String problemDesc;
        private String replyStatus;
        private long createTime;

        public String getFeedbackType() {
            return feedbackType;
        }

        /**
         * Maps TARGETED and EXTENSIVE to their Chinese labels and returns any other value
         * unchanged.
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

        public String getFeedbackObject() {
            return feedbackObject;
        }

        public String getProblemDesc() {
            return problemDesc;
        }

        public String getReplyStatus() {
            return replyStatus;
        }

        /**
         * Formats createTime as milliseconds since the epoch in the default time zone. The pattern
         * is year年month月day日 hour:minute, with month, day, hour and minute zero-padded to two
         * digits. Each %<t reuses the same argument for its part.
         */
        public String getCreateTime() {
            return String.format(Locale.CHINA, "%tY年%<tm月%<td日 %<tH:%<tM", createTime);
        }
    }

    /**
     * Patient part, where patientAge is text and remarkname is read from the key spelled exactly
     * that way.
     */
    public static class PatientBean {

        private int patientId;
        private String patientHeadUrl;
        private String patientNickName;
        private String patientSex;
        private String patientAge;
        private long infoTheGroupDate;
        private String remarkname;

        public int getPatientId() {
            return patientId;
        }

        public String getPatientHeadUrl() {
            return patientHeadUrl;
        }

        public String getPatientNickName() {
            return patientNickName;
        }

        public String getPatientSex() {
            return patientSex;
        }

        public String getPatientAge() {
            return patientAge;
        }

        /**
         * Uses the same formatting approach but shows only the date, as year-month-day with zero
         * padding. The raw long is never exposed.
         */
        public String getInfoTheGroupDate() {
            return String.format(Locale.CHINA, "%tY-%<tm-%<td", infoTheGroupDate);
        }

        public String getRemarkname() {
            return remarkname;
        }
    }

    /**
     * One reply with the sender's avatar, name and text. Gson keeps the list in the order the JSON
     * array gives.
     */
    public static class ReplyBean {

        private String headUrl;
        private String name;
        private String reply;

        public String getHeadUrl() {
            return headUrl;
        }

        public String getName() {
            return name;
        }

        public String getReply() {
            return reply;
        }
    }
}
