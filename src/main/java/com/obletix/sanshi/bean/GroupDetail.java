/*
 * Parses one chat group's details from JSON. Plain fields fall back to 0 or the empty string, and
 * each groupMembers entry becomes a GroupMember2. While the members are read, the owner's member
 * id is picked out, so ownerId depends on the member list and not on a field of its own.
 */
package com.obletix.sanshi.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupDetail implements NameID {
    /**系统组*/
    public static final String GROUP_TYPE_SYSTEM = "SYSTEM";
    /**自定义组*/
    public static final String GROUP_TYPE_CUSTOM = "CUSTOM";

    private int id;
    private String name;
    private String icon;
    private int createWaiterId;
    private String createTime;
    private String notice;
    private String remark;
    /**
     * Raw type text from the JSON; the constructor does not check it against GROUP_TYPE_SYSTEM or
     * GROUP_TYPE_CUSTOM.
     */
    private String type;
    private List<GroupMember2> groupMembers;

    /**圈主*/
    private int ownerId;

    public GroupDetail(JSONObject object) throws JSONException {
        id = object.optInt("id", 0);
        name = object.optString("groupName", "");
        icon = object.optString("icon", "");
        createWaiterId = object.optInt("createWaiterId", 0);
        createTime = object.optString("createTime", "");
        notice = object.optString("notice", "");
        remark = object.optString("remark", "");
        type = object.optString("type", "");

        // A missing groupMembers array gives an empty member list; an element that is not a JSON
        // object makes getJSONObject throw JSONException, which aborts the whole parse.
        JSONArray array = object.optJSONArray("groupMembers");
        int length = array == null ? 0 : array.length();
        groupMembers = new ArrayList<>(length);
        GroupMember2 m2;
        for (int i = 0; i < length; ++i) {
            m2 = new GroupMember2(array.getJSONObject(i));
            groupMembers.add(m2);
            // If several members carry OWNER, the last one read wins; with none, ownerId stays 0.
            if ("OWNER".equals(m2.getGroupRole())) {
                ownerId = m2.getMemberId();
            }
        }
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getCreateWaiterId() {
        return createWaiterId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getNotice() {
        return notice;
    }

    public String getRemark() {
        return remark;
    }

    public String getType() {
        return type;
    }

    public List<GroupMember2> getGroupMembers() {
        return groupMembers;
    }

    public int getOwnerId() {
        return ownerId;
    }
}
