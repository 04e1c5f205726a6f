/*
 * Changes a group's notice. getParamBody sends groupId, the current user id and the notice text as
 * JSON to "waiter/group/group-notice", parseBody returns null, and getGroupNotice returns the text
 * this request sent.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;

import com.obletix.sanshi.app.AppManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改群公告
 */
public class UpdateGroupNoticeRequest extends ParamBodyRequest<Void> {

    public static final int TYPE = 62;

    private int groupId;
    private String groupNotice;

    public UpdateGroupNoticeRequest(int groupId, String groupNotice, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        super(TYPE, errorListener, loadListener, responseListener);
        this.groupId = groupId;
        this.groupNotice = groupNotice;
    }

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        return parseVoid(body);
    }

    protected Void parseVoid(JSONObject body) throws JSONException {
        return null;
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("groupId", groupId);
        json.put("userId", AppManager.getInstance().getUserId());
        // A null groupNotice leaves the key out, because JSONObject.put drops keys whose value is
        // null.
        json.put("groupNotice", groupNotice);
        return json.toString();
    }

    @Override
    protected String getApi() {
        return "waiter/group/group-notice";
    }

    /**
     * Gives callers the submitted notice text, because the parsed response is always null.
     */
    public String getGroupNotice() {
        return groupNotice;
    }
}
