/*
 * Reads a doctor's id, name, hospital, title, avatar, phone and cooperation value from JSON once.
 * Getters expose these values, and id and name satisfy NameID.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有医生的公共信息
 */

public class BaseDoctor implements NameID {

    private int id;
    private String name;
    private String avatar;
    private String hospital;
    private String title;
    private String cooperate;
    private String phone;

    /**
     * Several keys differ from the field names: hospital comes from "subsidiaryorgan", title from
     * "occupation", avatar from "headUrl" and cooperate from "cooperation". Absent keys give 0 or
     * "".
     */
    public BaseDoctor(JSONObject json) throws JSONException {
        id = json.optInt("id", 0);
        name = json.optString("name", "");
        hospital = json.optString("subsidiaryorgan", "");
        title = json.optString("occupation", "");
        avatar = json.optString("headUrl", "");
        phone = json.optString("phone", "");
        cooperate = json.optString("cooperation", "");
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getHospital() {
        return hospital;
    }

    public String getTitle() {
        return title;
    }

    public String getCooperate() {
        return cooperate;
    }

    public String getPhone() {
        return phone;
    }
}
