/*
 * Holds one appointment list entry read from a JSON object. Its values are fixed after
 * construction and exposed only through getters.
 */
package com.obletix.sanshi.bean;

import org.json.JSONObject;

/**
 * 预约列表项
 */
public class Appointment {

    private int id;
    private String number;
    private String time;
    private String userName;
    private String avatar;
    private String instruction;

    /**
     * Maps server keys to fields: "num" goes to number, and "appointerName" and "appointerHeadUrl"
     * go to userName and avatar. A missing key yields 0 or an empty string.
     */
    public Appointment(JSONObject json) {
        id = json.optInt("id", 0);
        number = json.optString("num", "");
        time = json.optString("time", "");
        userName = json.optString("appointerName", "");
        avatar = json.optString("appointerHeadUrl", "");
        instruction = json.optString("instruction", "");
    }

    public int getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getTime() {
        return time;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getInstruction() {
        return instruction;
    }
}
