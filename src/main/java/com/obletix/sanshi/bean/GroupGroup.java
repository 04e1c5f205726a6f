/*
 * Outer item of a grouped list: a named section whose children are ChatGroup entries, built either
 * from a ready list or from JSON with name and array keys.
 */
package com.obletix.sanshi.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分组列表数据类<br>
 * 组外层Bean类
 */
public class GroupGroup implements ExpandableBean<ChatGroup>, Name {

    private List<ChatGroup> list;
    private String name;

    public GroupGroup(List<ChatGroup> list, String name) {
        // Keeps the caller's list itself, so later changes to that list show through getChildList.
        this.list = list;
        this.name = name;
    }

    public GroupGroup(JSONObject object) throws JSONException {
        name = object.optString("name", "");

        // A missing array gives an empty child list; an element that is not an object makes
        // getJSONObject throw JSONException.
        JSONArray array = object.optJSONArray("array");
        int length = array == null ? 0 : array.length();
        list = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            list.add(new ChatGroup(array.getJSONObject(i)));
        }
    }

    @Override
    public List<ChatGroup> getChildList() {
        return list;
    }

    @Override
    public String getName() {
        return name;
    }
}
