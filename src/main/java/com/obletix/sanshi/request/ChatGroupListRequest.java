/*
 * Fetches the current user's chat groups, filtered by a search string, and turns the response into
 * one flat list of ChatGroup objects. It extends JsonArrayRequest, but parseBody hands the raw
 * text to parseList, which expects a JSON object holding two arrays rather than a bare array. The
 * user id from AppManager goes into the path and the search text into the query parameters.
 * getParams reads search each time it runs, so setSearch only changes requests sent afterwards and
 * does not start one itself.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.ChatGroup;
import com.obletix.sanshi.bean.NameValueParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.support.annotation.Nullable;

public class ChatGroupListRequest extends JsonArrayRequest {
    public static final int REQUEST_CODE = 0x20;

    private String search;

    public ChatGroupListRequest(String search, ErrorListener errListener, LoadListener loadListener) {
        this(search, errListener, loadListener, null);
    }

    public ChatGroupListRequest(String search, ErrorListener errListener, LoadListener loadListener,
                                ResponseListener<? super List<ChatGroup>> l) {
        super(REQUEST_CODE, errListener, loadListener, l);
        this.search = search;
    }

    /**
     * Overridable hook that both loops in parseList and parseItem use to build each element.
     */
    protected ChatGroup parseChatGroup(JSONObject json) throws JSONException {
        return new ChatGroup(json);
    }

    @Override
    protected Object parseItem(JSONObject json) throws JSONException {
        return parseChatGroup(json);
    }

    @Override
    protected Object parseBody(String json) throws JSONException {
        return parseList(json);
    }

    @Override
    protected List<ChatGroup> parseList(String json) throws JSONException {
        List<ChatGroup> groups = new ArrayList<>();

        // System groups come first in the result, then custom groups. A missing array counts as
        // empty, so a response with neither array yields an empty list rather than an error.
        JSONObject jsonObj = new JSONObject(json);
        JSONArray sysGroups = jsonObj.optJSONArray("systemGroups");
        int count = sysGroups == null ? 0 : sysGroups.length();

        for (int i=0; i<count; i++) {
            JSONObject json2 = sysGroups.optJSONObject(i);
            groups.add(parseChatGroup(json2));
        }

        JSONArray groupsArray = jsonObj.optJSONArray("customGroups");
        count = groupsArray == null ? 0 : groupsArray.length();

        for (int i=0; i<count; i++) {
            JSONObject groupJson = groupsArray.optJSONObject(i);
            groups.add(parseChatGroup(groupJson));
        }

        return groups;
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        // Appends to whatever list the base class returns, creating one only when it returns null.
        List<NameValueParams> params = super.getParams();
        if (params == null) {
            params = new ArrayList<>(1);
        }

        NameValueParams nameValueParams = new NameValueParams("search", search);
        params.add(nameValueParams);
        return params;
    }

    @Override
    protected String getApi() {
        int userId = AppManager.getInstance().getUserId();
        // %1$d places the logged-in user's id, so user 7 gives "waiter/group/user/7".
        return String.format(Locale.CHINA, "waiter/group/user/%1$d", userId);
    }

    public void setSearch(String search) {
        this.search = search;
    }
}
