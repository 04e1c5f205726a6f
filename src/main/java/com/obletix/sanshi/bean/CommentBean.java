/*
 * Comment record built on PraiseBean. The superclass constructor parses its fields from the same
 * JSON first; this class then adds the remark text, comment id, the commented member's id and
 * name, and a role code.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论bean
 */
public class CommentBean extends PraiseBean {

    private String remark;
    private int commentId;
    private int beCommentMemberId;
    private String beCommentMemberName;
    private int role;

    public CommentBean(JSONObject json)throws JSONException {
        super(json);
        remark = json.optString("remark", "");
        // Key spelling differs from the field names ("commentid", "beCommentMemberid",
        // "beCommentUserName"); missing keys give 0 or "".
        commentId = json.optInt("commentid", 0);
        beCommentMemberId = json.optInt("beCommentMemberid", 0);
        beCommentMemberName = json.optString("beCommentUserName", "");
        role = json.optInt("role", 0);
    }
    public String getRemark() {
        return remark;
    }

    public int getCommentId() {
        return commentId;
    }

    public int getBeCommentMemberId() {
        return beCommentMemberId;
    }

    public String getBeCommentMemberName() {
        return beCommentMemberName;
    }

    public int getRole() {
        return role;
    }
}
