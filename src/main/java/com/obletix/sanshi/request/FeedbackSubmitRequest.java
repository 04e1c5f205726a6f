/*
 * Submits feedback text with the user id from AppManager and an optional email, and reads back the
 * id in the reply as an Integer.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.obletix.sanshi.app.AppManager;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackSubmitRequest extends ParamBodyRequest<Integer> {
    public static final int REQUEST_CODE = 16;

    private String content;
    private String email;

    public FeedbackSubmitRequest(String content, String email,
                                 ErrorListener errorListener, LoadListener loadListener,
                                 ResponseListener<? super Integer> responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
        this.content = content;
        this.email = email;
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject jsonOut = new JSONObject();
        jsonOut.put("waiterId", AppManager.getInstance().getUserId());
        jsonOut.put("content", content);
        // A null or empty email leaves the key out entirely instead of sending an empty value.
        if (!TextUtils.isEmpty(email)) {
            jsonOut.put("email", email);
        }
        return jsonOut.toString();
    }

    @Override
    protected Integer parseBody(JSONObject jsonIn) throws JSONException {
        return parseId(jsonIn);
    }

    protected Integer parseId(JSONObject jsonIn) throws JSONException {
        // optInt yields 0 when id is absent or cannot be read as a number, so a result of 0 covers
        // both a missing id and a real zero.
        return jsonIn.optInt("id");
    }

    @Override
    protected String getApi() {
        return "feeback";
    }
}
