/*
 * Collects the fields of a new micro-lesson through setters only, to be turned into a JSON request
 * body by Gson. Each field name becomes the JSON key, so renaming one changes what the server
 * receives.
 */
package com.obletix.sanshi.bean;

import java.util.List;

/**
 * 发起微课堂的提交内容 (Gson.toJson 作为请求体)
 */
public class LaunchLessonInfoBean {

    private int teacherId;
    private String teacherName;
    private int teacherRole;
    private String image;
    private String subject;
    private long startTime;
    private long endTime;
    private String introduction;
    private String type;
    private String url;
    private List<Integer> listenerIds;
    private String qr_code;

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTeacherRole(int teacherRole) {
        this.teacherRole = teacherRole;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * startTime and endTime are written as plain numbers, and any int or long left unset goes out
     * as 0.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Gson writes this list as a JSON array of numbers. If it is left unset it stays null, and
     * Gson omits it by default.
     */
    public void setListenerIds(List<Integer> listenerIds) {
        this.listenerIds = listenerIds;
    }

    /**
     * The key is sent as qr_code with the underscore, unlike qrCode in the lesson detail.
     */
    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }
}
