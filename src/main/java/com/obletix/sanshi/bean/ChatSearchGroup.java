/*
 * One group of chat search results parsed from JSON: a group name, a content type, and a
 * ChatSearchResult for each entry of its "array".
 */
package com.obletix.sanshi.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天搜索分组
 */
public class ChatSearchGroup implements ExpandableBean<ChatSearchResult> {
    /**
     * These are the values type can hold; TYPE_ARTICLE is also the fallback when "type" is absent.
     */
    public static final String TYPE_VIDEO = "videos";
    public static final String TYPE_ARTICLE = "articles";
    public static final String TYPE_PIC = "pictures";
    private String name,type;
    private List<ChatSearchResult> results;

    public ChatSearchGroup(JSONObject json) throws JSONException {
        name = json.optString("name", "");
        //type 的值：articles（文章），pictures（图片），videos（视频）。
        type = json.optString("type", TYPE_ARTICLE);
        JSONArray array = json.optJSONArray("array");
        // A missing or non-array "array" gives size 0, so results is an empty list rather than
        // null.
        int size = null == array ? 0 : array.length();
        results = new ArrayList<>(size);
        // Results keep the order of the JSON array.
        for (int i = 0; i < size;i++){
            results.add(new ChatSearchResult(array.optJSONObject(i)));
        }
    }



    @Override
    public List<ChatSearchResult> getChildList() {
        return results;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
