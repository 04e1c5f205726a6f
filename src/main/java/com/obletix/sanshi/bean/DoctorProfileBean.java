/*
 * Doctor profile read by Gson, with role as a number and album as a list of image strings. Every
 * field has only a getter, so the values stay as parsed; absent keys leave 0 or null.
 */
package com.obletix.sanshi.bean;

import java.util.List;

/**
 * 医生资料 (Gson 按字段名解析)
 */
public class DoctorProfileBean {

    private int id;
    private String name;
    private String headUrl;
    private String phone;
    private String subsidiaryorgan;
    private int role;
    private List<String> album;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getSubsidiaryorgan() {
        return subsidiaryorgan;
    }

    public int getRole() {
        return role;
    }

    public List<String> getAlbum() {
        return album;
    }
}
