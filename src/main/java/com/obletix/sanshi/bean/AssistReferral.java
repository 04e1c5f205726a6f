/*
 * Represents one entry in an assist-referral list. It is parsed from JSON at construction and
 * exposed through getters and the NameID id and name pair.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协助转诊
 */

public class AssistReferral implements NameID {
    private int id;
    private String avatar;
    private String name;
    private String title;
    private int count;
    private String hospital;

    /**
     * Some keys differ from the field names: id comes from "waiterId", avatar from "headUrl" and
     * title from "occupation". Absent keys give 0 or "".
     */
    public AssistReferral(JSONObject json) throws JSONException {
        id = json.optInt("waiterId", 0);
        avatar = json.optString("headUrl", "");
        name = json.optString("name", "");
        title = json.optString("occupation", "");
        count = json.optInt("count", 0);
        hospital = json.optString("hospital", "");
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCount() {
        return count;
    }

    public String getHospital() {
        return hospital;
    }
}
