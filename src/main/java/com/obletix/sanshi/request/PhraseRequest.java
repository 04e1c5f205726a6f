/*
 * Sends a delete call for one saved phrase through BaseHttpRequest2, with the phrase id in the URL
 * path; parsing yields null for listeners.
 */
package com.obletix.sanshi.request;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PhraseRequest extends BaseHttpRequest2<Void> {

    public static final int REQUEST_TYPE = 144;

    private int phraseId;

    public PhraseRequest(int phraseId, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        super(REQUEST_TYPE, errorListener, loadListener, responseListener);
        this.phraseId = phraseId;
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
        // For example phraseId 15 gives phrase/15.
        return String.format(Locale.CHINA, "phrase/%d", phraseId);
    }
}
