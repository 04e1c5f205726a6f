/*
 * Builds the request that adds a phrase. getParamBody serializes the content, the phrase type id
 * and the current user id from AppManager into a JSON string, getApi names the "phrase" endpoint,
 * and parseBody discards the response body.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;

import com.obletix.sanshi.app.AppManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增常用语
 */
public class AddPhraseRequest extends ParamBodyRequest<Void> {

    /**
     * Request type code passed to the superclass constructor.
     */
    public static final int TYPE = 142;

    private String content;
    private int phraseTypeId;

    public AddPhraseRequest(String content, int phraseTypeId, ErrorListener errorListener,
                            LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        super(TYPE, errorListener, loadListener, responseListener);
        this.content = content;
        this.phraseTypeId = phraseTypeId;
    }

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        return parseVoid(body);
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("content", content);
        json.put("phraseTypeId", phraseTypeId);
        // The user id is read from AppManager each time getParamBody runs rather than stored at
        // construction.
        json.put("userId", AppManager.getInstance().getUserId());
        return json.toString();
    }

    @Override
    protected String getApi() {
        return "phrase";
    }

    /**
     * Returns null whatever the body holds; the response carries nothing this request keeps.
     */
    protected Void parseVoid(JSONObject body) throws JSONException {
        return null;
    }
}
