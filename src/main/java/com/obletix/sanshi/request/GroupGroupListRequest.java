/*
 * Fetches the current user's chat groups, cached through @CacheLoad, and splits them into two
 * GroupGroup sections. parseList reads the "systemGroups" and "customGroups" arrays from one JSON
 * object and wraps each entry in a ChatGroup. The URL is built from AppManager's user id each time
 * getApi is called.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.ChatGroup;
import com.obletix.sanshi.bean.GroupGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public class GroupGroupListRequest extends ExpandableListRequest {
    public static final int REQUEST_TYPE = 30;

    @Override
    @Deprecated
    protected Object parseItem(JSONObject object) throws JSONException {
        // Kept only to satisfy the parent's per-item hook; the response is parsed whole in
        // parseList.
        return parseGroup(object);
    }

    @Override
    protected Object parseBody(String body) throws JSONException {
        return parseList(body);
    }

    public GroupGroupListRequest() {
        super(REQUEST_TYPE, null, null, null);
    }

    @Deprecated
    protected GroupGroup parseGroup(JSONObject object) throws JSONException {
        return new GroupGroup(object);
    }

    @Override
    protected List<GroupGroup> parseList(String json) throws JSONException {
        final JSONObject groupsObj = new JSONObject(json);
        // The result always holds exactly two sections, system first and custom second.
        final List<GroupGroup> groups = new ArrayList<>(2);
        JSONArray systemGroups = groupsObj.optJSONArray("systemGroups");
        // A missing or non-array field counts as zero entries, so its section is still added,
        // empty.
        int count = systemGroups == null ? 0 : systemGroups.length();
        List<ChatGroup> systemGroupChats = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // optJSONObject returns null for an entry that is not an object, and that null is
            // passed to ChatGroup as is.
            systemGroupChats.add(new ChatGroup(systemGroups.optJSONObject(i)));
        }
        groups.add(new GroupGroup(systemGroupChats, "三师共管群"));
        JSONArray customGroups = groupsObj.optJSONArray("customGroups");
        count = customGroups == null ? 0 : customGroups.length();
        List<ChatGroup> customGroupChats = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            customGroupChats.add(new ChatGroup(customGroups.optJSONObject(i)));
        }
        groups.add(new GroupGroup(customGroupChats, "大群"));
        return groups;
    }

    @Override
    protected String getApi() {
        return String.format(Locale.CHINA, "waiter/group/user/%1$d", AppManager.getInstance().getUserId());
    }
}
