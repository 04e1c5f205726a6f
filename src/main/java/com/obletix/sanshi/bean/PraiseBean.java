/*
 * Represents a like on a community topic, either built locally from a member id, a topic id and a
 * name, or parsed from a JSON record. The local constructor sets id, createdate, userstatus and
 * status to 0, so those values only carry data for records parsed from JSON.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题点赞
 */

public class PraiseBean implements Name {
    private int id;

    private int memberid;

    private int friendsringid;

    private String name;

    private long createdate;

    private int userstatus;

    private int status;

    public PraiseBean(int memberid, int friendsringid, String name) {
        this.memberid = memberid;
        this.friendsringid = friendsringid;
        this.name = name;
        // Fields the caller cannot supply here are zeroed explicitly.
        this.id = 0;
        this.createdate = 0L;
        this.userstatus = 0;
        this.status = 0;
    }

    public PraiseBean(JSONObject json) throws JSONException {
        memberid = json.optInt("memberid", 0);
        friendsringid = json.optInt("friendsringid", 0);
        id = json.optInt("id", 0);
        status = json.optInt("status", 0);
        userstatus = json.optInt("userstatus", 0);
        // Missing keys default to 0 for the numbers and "" for the name.
        createdate = json.optLong("createdate", 0);
        name = json.optString("name", "");
    }

    @Override
    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getMemberid() {
        return memberid;
    }

    public int getFriendsringid() {
        return friendsringid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreatedate() {
        return createdate;
    }

    public int getStatus() {
        return status;
    }

    public int getUserstatus() {
        return userstatus;
    }
}
