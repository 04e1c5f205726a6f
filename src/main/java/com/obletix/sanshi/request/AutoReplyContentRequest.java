/*
 * Sends a delete call for one auto-reply content entry through BaseHttpRequest2, which routes it
 * via HttpUtil.delete, with the entry's id in the URL path; parsing always yields null, so
 * listeners receive no value.
 */
package com.obletix.sanshi.request;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoReplyContentRequest extends BaseHttpRequest2<Void> {

    public static final int REQUEST_TYPE = 112;

    private int autoReplyId;

    public AutoReplyContentRequest(int autoReplyId, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        super(REQUEST_TYPE, errorListener, loadListener, responseListener);
        this.autoReplyId = autoReplyId;
    }

    protected Void parseObject(JSONObject object) throws JSONException {
        return null;
    }

    @Override
    protected Object parseBody(JSONObject object) throws JSONException {
        return parseObject(object);
    }

    @Override
    protected String getApi() {
        // Locale.CHINA fixes how %d renders so the path does not follow the device locale, e.g.
        // autoReplyId 42 gives auto-reply-content/42.
        return String.format(Locale.CHINA, "auto-reply-content/%d", autoReplyId);
    }
}
