/*
 * Micro-lesson list entry parsed by Gson. Unlike the lesson detail, startTime is declared as a
 * String here, so the JSON value is kept as text rather than read as a number.
 */
package com.obletix.sanshi.bean;

/**
 * 微课堂列表项 (Gson 按字段名解析)
 */
public class LessonBean {

    private int id;
    private String type;
    private String image;
    private String subject;
    private String startTime;
    private String teacherName;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getSubject() {
        return subject;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTeacherName() {
        return teacherName;
    }
}
