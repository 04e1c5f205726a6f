/*
 * Collaboration team detail read by Gson: id, groupName and icon, with getters only.
 */
package com.obletix.sanshi.bean;

/**
 * 协作团队详情 (Gson 按字段名解析)
 */
public class TeamDetailBean {

    private int id;
    private String groupName;
    private String icon;

    public int getId() {
        return id;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getIcon() {
        return icon;
    }
}
