/*
 * Gson result after a doctor account is created: id, phone and password, each read-only once
 * parsed.
 */
package com.obletix.sanshi.bean;

/**
 * 新建医生账号的返回 (Gson 按字段名解析)
 */
public class NewDoctorBean {

    private int id;
    private String phone;
    private String password;

    public int getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }
}
