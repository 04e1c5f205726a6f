/*
 * Edits an existing phrase. The phrase id goes into the path "phrase/{id}", and the body carries
 * the content, the phrase type id and the current user id, the same fields AddPhraseRequest posts
 * to "phrase". parseBody returns null.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;

import com.obletix.sanshi.app.AppManager;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新常用语
 */
public class UpdatePhraseRequest extends SimpleBodyRequest<Void> {

    public static final int TYPE = 143;

    private int phraseId;
    private String content;
    private int phraseTypeId;

    public UpdatePhraseRequest(int phraseId, String content, int phraseTypeId,
                               ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        super(TYPE, errorListener, loadListener, responseListener);
        this.phraseId = phraseId;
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
        // The user id is read from AppManager each time the body is built, not stored with the
        // request.
        json.put("userId", AppManager.getInstance().getUserId());
        return json.toString();
    }

    @Override
    protected String getApi() {
        // For example, phraseId 12 gives "phrase/12". Locale.CHINA fixes how the digits are
        // formatted.
        return String.format(Locale.CHINA, "phrase/%d", phraseId);
    }

    protected Void parseVoid(JSONObject body) throws JSONException {
        return null;
    }
}
