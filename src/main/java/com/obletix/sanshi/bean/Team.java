/*
 * Extends PatientGroup with a team's id, name and avatar icon read from the same JSON object.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团队
 */
public class Team extends PatientGroup {
    private int id;//	id			团队id
    private String name;//	groupName			团队名称
    private String avatar;//	icon			团队头像

    public Team(JSONObject jo) throws JSONException {
        super(jo);
        id = jo.optInt("id", 0);
        name = jo.optString("groupName", "");
        avatar = jo.optString("icon", "");
        // Passes the parsed id to the inherited setId. getId and getName here return this class's
        // own fields, read from id and groupName.
        setId(id);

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
}
