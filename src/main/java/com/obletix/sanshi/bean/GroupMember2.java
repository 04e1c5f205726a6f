/*
 * Describes one member of a chat group, built either from JSON or from just an id, name and head
 * URL. From the JSON userRole it derives a numeric groupCode, and it serves memberId as its Id and
 * memberName as its Name.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群成员实体类<br>
 * 组数据内层Bean类
 */
public class GroupMember2 implements NameID {
    /**用户Id*/
    private int memberId;
    /**群角色, 如 OWNER(群主)*/
    private String groupRole;
    private String headUrl;
    private String memberName;
    private String nodisturbingInd;
    /**DIETICIAN:营养师<br>
     * DOCTOR:医生<br>
     * HEALTH_MANAGER:健康管理师<br>
     * PMUSER:项目管理员
     * */
    private String userRole;
    /**用户所在的分组Id*/
    private String waiterGroupId;
    /**
     * Numeric form of userRole: 1 for DOCTOR, 2 for HEALTH_MANAGER, 3 for PMUSER, 4 for DIETICIAN,
     * 0 for anything else.
     */
    private int groupCode;

    /**
     * Lightweight member for when only id, name and head URL are known; role, flag and group-id
     * strings are empty and groupCode stays 0.
     */
    public GroupMember2(int memberId, String memberName, String headUrl) {
        this.memberId = memberId;
        this.memberName = memberName;
        this.headUrl = headUrl;
        this.groupRole = "";
        this.nodisturbingInd = "";
        this.userRole = "";
        this.waiterGroupId = "";
    }

    public GroupMember2(JSONObject object) throws JSONException {
        memberId = object.optInt("memberId", 0);
        groupRole = object.optString("groupRole", "");
        headUrl = object.optString("headUrl", "");
        memberName = object.optString("memberName", "");
        nodisturbingInd = object.optString("nodisturbingInd", "");
        userRole = object.optString("userRole", "");
        waiterGroupId = object.optString("waiterGroupId", "");
        // userRole is never null here because optString falls back to "", so the switch cannot
        // throw; an unlisted role such as "NURSE" leaves groupCode at its default 0.
        switch (userRole) {
            case "DOCTOR":
                groupCode = 1;
                break;
            case "HEALTH_MANAGER":
                groupCode = 2;
                break;
            case "PMUSER":
                groupCode = 3;
                break;
            case "DIETICIAN":
                groupCode = 4;
                break;
        }
    }

    @Override
    public int getId() {
        return memberId;
    }

    @Override
    public String getName() {
        return memberName;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getGroupRole() {
        return groupRole;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNodisturbingInd() {
        return nodisturbingInd;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getWaiterGroupId() {
        return waiterGroupId;
    }

    public int getGroupCode() {
        return groupCode;
    }
}
