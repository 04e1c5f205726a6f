/*
 * Parses a dietitian's id, name, avatar and cooperation value from JSON once and exposes them
 * read-only and through NameID.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营养师信息
 */

public class BaseDietitan implements NameID {

    private int id;
    private String name;
    private String avatar;
    private String cooperation;

    /**
     * The avatar is read from "headUrl"; missing keys give 0 or an empty string.
     */
    public BaseDietitan(JSONObject json) throws JSONException {
        id = json.optInt("id", 0);
        name = json.optString("name", "");
        avatar = json.optString("headUrl", "");
        cooperation = json.optString("cooperation", "");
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

    public String getCooperation() {
        return cooperation;
    }
}
