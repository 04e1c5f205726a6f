/*
 * Changes one auto-reply. The reply id goes into the path "auto-reply-content/{id}", the body
 * holds only replyContent, and parseBody drops the response.
 */
package com.obletix.sanshi.request;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改自动回复内容
 */
public class UpdateAutoReplyRequest extends SimpleBodyRequest<Void> {

    public static final int TYPE = 110;

    private int replyId;
    private String replyContent;

    public UpdateAutoReplyRequest(int replyId, String replyContent, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        super(TYPE, errorListener, loadListener, responseListener);
        this.replyId = replyId;
        this.replyContent = replyContent;
    }

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        return parseVoid(body);
    }

    @Override
    protected String getParamBody() throws JSONException {
        JSONObject json = new JSONObject();
        // JSONObject.put with a null value removes the key, so a null replyContent gives the body
        // "{}".
        json.put("replyContent", replyContent);
        return json.toString();
    }

    @Override
    protected String getApi() {
        // For example, replyId 7 gives "auto-reply-content/7". Locale.CHINA fixes the digit
        // formatting.
        return String.format(Locale.CHINA, "auto-reply-content/%d", replyId);
    }

    protected Void parseVoid(JSONObject body) throws JSONException {
        return null;
    }
}
