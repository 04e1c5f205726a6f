/*
 * Fetches a token for the logged-in user from "waiter-controller/token/{userId}" and returns just
 * the "token" string from the body. The constructors chain down to the three-listener form,
 * filling the missing listeners with null.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.app.AppManager;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Token waiter-controller/token/{user-id}
 */
public class TokenRequest extends CacheableRequest<String> {
    public static final int REQUEST_CODE = 2;

    public TokenRequest(ResponseListener<? super String> responseListener) {
        this(null, responseListener);
    }

    public TokenRequest(ErrorListener errorListener,
                        ResponseListener<? super String> responseListener) {
        this(errorListener, null, responseListener);
    }

    public TokenRequest(ErrorListener errorListener, LoadListener loadListener,
                        ResponseListener<? super String> responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
    }

    @Override
    protected String parseBody(JSONObject body) throws JSONException {
        // A missing "token" field yields an empty string rather than null.
        return body.optString("token");
    }

    @Override
    protected String getApi() {
        // The id is read when the path is built; for example, user id 15 gives
        // "waiter-controller/token/15".
        return String.format(Locale.CHINA, "waiter-controller/token/%d",
                AppManager.getInstance().getUserId());
    }
}
