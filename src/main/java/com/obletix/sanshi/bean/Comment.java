/*
 * Comment entry parsed from JSON: its id, the author's id and nickname, the id and nickname of the
 * user replied to, and the comment text.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论
 */
public class Comment implements Id {

    private int id;
    private int uid;
    private String name;
    private int toNickNameId;
    private String toNickName;
    private String content;

    /**
     * JSON keys differ from the field names ("commentId", "nickNameId", "commentRemark"). When the
     * reply-target keys are absent, toNickNameId stays 0 and toNickName is "".
     */
    public Comment(JSONObject json) throws JSONException {
        id = json.optInt("commentId", 0);
        uid = json.optInt("nickNameId", 0);
        name = json.optString("nickName", "");
        toNickNameId = json.optInt("toNickNameId", 0);
        toNickName = json.optString("toNickName", "");
        content = json.optString("commentRemark", "");
    }

    @Override
    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public int getToNickNameId() {
        return toNickNameId;
    }

    public String getToNickName() {
        return toNickName;
    }

    public String getContent() {
        return content;
    }
}
