/*
 * Holds a group's id and its list of head-image URL strings, read from a JSON object with groupId
 * and headUrls keys.
 */
package com.obletix.sanshi.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupAvatar implements Id {

    private int id;
    private List<String> avatars;

    public GroupAvatar(JSONObject object) throws JSONException {
        id = object.optInt("groupId", 0);
        // A missing or non-array headUrls value gives length 0, so avatars becomes an empty list
        // and is never null.
        JSONArray array = object.optJSONArray("headUrls");
        int length = array == null ? 0 : array.length();
        avatars = new ArrayList<>(length);
        for (int i = 0; i < length; ++i) {
            avatars.add(array.optString(i));
        }
    }

    @Override
    public int getId() {
        return id;
    }

    public List<String> getAvatars() {
        return avatars;
    }
}
