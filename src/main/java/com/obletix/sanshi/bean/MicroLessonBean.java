/*
 * Micro-lesson detail read by Gson: the lesson itself comes from the JSON key "class" and the
 * member list from "members". Both nested classes are static, so Gson can build them on their own.
 * All values are read-only after parsing.
 */
package com.obletix.sanshi.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 微课堂详情 (Gson 按字段名解析)
 */
public class MicroLessonBean {

    /**
     * A Java field cannot be named class, so SerializedName maps that key to classX. Without the
     * annotation the lesson would stay null.
     */
    @SerializedName("class")
    private ClassBean classX;
    private List<MembersBean> members;

    public ClassBean getClassX() {
        return classX;
    }

    public List<MembersBean> getMembers() {
        return members;
    }

    public static class ClassBean {

        private int id;
        private int groupId;
        private String groupName;
        private String subject;
        private String introduction;
        private String image;
        private String url;
        private String type;
        private String teacherName;
        private String qrCode;
        /**
         * startTime and endTime are read as long values here, unlike the String startTime of the
         * list entry.
         */
        private long startTime;
        private long endTime;

        public int getId() {
            return id;
        }

        public int getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getSubject() {
            return subject;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getQrCode() {
            return qrCode;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }

    /**
     * Gson fills name and the key spelled hearurl as it stands. A key spelled any other way in the
     * JSON leaves that field null.
     */
    public static class MembersBean {

        private String name;
        private String hearurl;

        public String getName() {
            return name;
        }

        public String getHearurl() {
            return hearurl;
        }
    }
}
