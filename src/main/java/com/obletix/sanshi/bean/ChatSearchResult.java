/*
 * One chat search hit parsed from JSON, exposing its id through Id, plus the avatar, title, intro
 * text and link used for display.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天搜索结果
 */
public class ChatSearchResult implements Id {

    private int id;
    private String avatar, name, sunName, content, url;

    public ChatSearchResult(JSONObject json) throws JSONException{
        id = json.optInt("id", 0);
        // JSON keys differ from the field names: avatar comes from "materialResourceUrl", name
        // from "title" and content from "intro". A missing key gives "" for strings and 0 for the
        // id.
        avatar = json.optString("materialResourceUrl", "");
        name = json.optString("title", "");
        sunName = json.optString("", "");
        content = json.optString("intro", "");
        url = json.optString("url", "");
    }

    @Override
    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getSunName() {
        return sunName;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
