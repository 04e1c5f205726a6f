/*
 * Fetches team contacts and reshapes them into an expandable list. toJsonArray turns the response
 * object's three friend arrays into three fixed groups, parseItem builds a TeamMemberGroup from
 * each, and getParams adds a "search" parameter when a keyword is set. search stores a new keyword
 * and restarts the request, so later getParams calls see it.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.TeamMemberGroup;
import com.obletix.sanshi.bean.TeamMember;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public class GroupMemberListRequest extends ExpandableListRequest<TeamMember, TeamMemberGroup> {
    public static final int TYPE = 110;
    /**
     * Group ids written into each synthesized group object; they are set here, not read from the
     * response.
     */
    public static final int GROUP_DOCTOR = 101;//医生
    public static final int GROUP_HEALTH_MANAGER = 102;//健康管理师
    public static final int GROUP_DIETICIAN = 103;//营养师
    private String keyword;//搜索关键字

    /**
     * Empty keyword and no listeners, so getParams adds no search parameter.
     */
    public GroupMemberListRequest() {
        this("", null, null, null);
    }

    public GroupMemberListRequest(String keyword, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super List<TeamMemberGroup>> responseListener) {
        super(TYPE, errorListener, loadListener, responseListener);
        this.keyword = keyword;
    }

    @Override
    protected TeamMemberGroup parseItem(JSONObject json) throws JSONException {
        return parseMember(json);
    }

    protected TeamMemberGroup parseMember(JSONObject json) throws JSONException {
        return new TeamMemberGroup(json);
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> list;
        // Both branches start from the superclass list. Only a non-empty keyword adds to it,
        // creating the list if the superclass returned null; with a keyword of "" or null the
        // result may still be null.
        if (TextUtils.isEmpty(keyword)) {
            list = super.getParams();
        } else {
            list = super.getParams();
            if (list == null) {
                list = new ArrayList<>(1);
            }
            list.add(new NameValueParams("search", keyword));
        }
        return list;
    }

    @Override
    protected JSONArray toJsonArray(String respStr) throws JSONException {
        // For example, {"doctorFriends":[a,b]} with the other keys absent gives three groups in
        // the order doctor (101), dietician (103), health manager (102). Only the doctor group has
        // a groupMember array.
        JSONObject json = new JSONObject(respStr);
        JSONArray array = new JSONArray();
        //医生
        JSONArray doctors = json.optJSONArray("doctorFriends");
        int count = doctors == null ? 0 : doctors.length();
        JSONObject jsonGroup = new JSONObject();
        jsonGroup.put("groupId", GROUP_DOCTOR);
        jsonGroup.put("groupName", "医师");
        // An empty or missing array leaves groupMember out entirely rather than writing an empty
        // array, but the group itself is still added.
        if (count > 0) {
            jsonGroup.put("groupMember", doctors);
        }
        array.put(jsonGroup);
        //营养师
        JSONArray dieticians = json.optJSONArray("dieticianFriends");
        count = dieticians == null ? 0 : dieticians.length();
        jsonGroup = new JSONObject();
        jsonGroup.put("groupId", GROUP_DIETICIAN);
        jsonGroup.put("groupName", "营养师");
        if (count > 0) {
            jsonGroup.put("groupMember", dieticians);
        }
        array.put(jsonGroup);
        //健康管理师
        JSONArray healthManagers = json.optJSONArray("healthManagerFriends");
        count = healthManagers == null ? 0 : healthManagers.length();
        jsonGroup = new JSONObject();
        jsonGroup.put("groupId", GROUP_HEALTH_MANAGER);
        jsonGroup.put("groupName", "健康管理师");
        if (count > 0) {
            jsonGroup.put("groupMember", healthManagers);
        }
        array.put(jsonGroup);
        return array;
    }

    @Override
    protected String getApi() {
        return "waiter-controller";
    }

    public void search(String keyword) {
        // The keyword is assigned before startRequest because getParams reads the field.
        this.keyword = keyword;
        super.startRequest();
    }
}
