/*
 * One named group of team members parsed from JSON. It can serve as an expandable list parent
 * whose children are the members, and as a selectable item with a name and id.
 */
package com.obletix.sanshi.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分组病患列表
 */
public class TeamMemberGroup implements ExpandableBean<TeamMember>, NameID, Select {
    //    groupId		分组Id
//    groupName		分组名称
//    groupMember		分组成员
    private List<TeamMember> members;
    private int id;
    private String name;
    private boolean selected;

    /**
     * Reads groupId, groupName and the groupMember array. A missing array leaves an empty member
     * list, and selected starts false.
     */
    public TeamMemberGroup(JSONObject jo) throws JSONException {
        id = jo.optInt("groupId", 0);
        name = jo.optString("groupName", "");
        JSONArray ja = jo.optJSONArray("groupMember");
        int length = ja == null ? 0 : ja.length();
        members = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            JSONObject obj = ja.optJSONObject(i);
            members.add(new TeamMember(obj));
        }
    }

    @Override
    public List<TeamMember> getChildList() {
        return members;
    }

    @Override
    public int getId() {
        return id;
    }

    /**
     * Replaces the id that was read from groupId.
     */
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }
}
