/*
 * Adds an auto-reply. getParamBody puts replyContent, when it is not null, and the current user id
 * into JSON for "auto-reply-content", and parseBody ignores the response.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;

import com.obletix.sanshi.app.AppManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加自动回复
 */
public class AutoReplyAddRequest extends ParamBodyRequest<Void> {

    public static final int TYPE = 111;

    private String replyContent;

    public AutoReplyAddRequest(String replyContent, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        super(TYPE, errorListener, loadListener, responseListener);
        this.replyContent = replyContent;
    }

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        return parseVoid(body);
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject json = new JSONObject();
        // The null check leaves the key out, so a null reply gives a body holding only waiterId.
        if (replyContent != null) {
            json.put("replyContent", replyContent);
        }
        // The current user id is sent under the name waiterId here.
        json.put("waiterId", AppManager.getInstance().getUserId());
        return json.toString();
    }

    @Override
    protected String getApi() {
        return "auto-reply-content";
    }

    protected Void parseVoid(JSONObject body) throws JSONException {
        return null;
    }
}
