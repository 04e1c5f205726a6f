/*
 * Holds one feedback record filled through setters. The string fields start as "", so their
 * getters return non-null unless a null is set explicitly. Both timestamps are stored as
 * milliseconds but returned as formatted text.
 */
package com.obletix.sanshi.bean;

import java.util.Locale;

public class FeedbackBean {

    private int id;
    private int waiterId;
    private String feedbackType = "";
    private String feedbackObject = "";
    private String problemDesc = "";
    private String replyStatus = "";
    private long createTime;
    private long modifyTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWaiterId() {
        return waiterId;
    }

    public void setWaiterId(int waiterId) {
        this.waiterId = waiterId;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public String getFeedbackObject() {
        return feedbackObject;
    }

    public void setFeedbackObject(String feedbackObject) {
        this.feedbackObject = feedbackObject;
    }

    public String getProblemDesc() {
        return problemDesc;
    }

    public void setProblemDesc(String problemDesc) {
        this.problemDesc = problemDesc;
    }

    public String getReplyStatus() {
        return replyStatus;
    }

    public void setReplyStatus(String replyStatus) {
        this.replyStatus = replyStatus;
    }

    /**
     * Formats createTime as year 年, month 月, day 日, then a 24-hour hour:minute, in the default
     * time zone; %< reuses the one argument for each field.
     */
    public String getCreateTime() {
        return String.format(Locale.CHINA, "%tY年%<tm月%<td日 %<tH:%<tM", createTime);
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Uses the same pattern as getCreateTime, so the getter returns a String while the setter
     * takes a long.
     */
    public String getModifyTime() {
        return String.format(Locale.CHINA, "%tY年%<tm月%<td日 %<tH:%<tM", modifyTime);
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }
}
