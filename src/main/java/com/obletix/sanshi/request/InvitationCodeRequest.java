/*
 * Fetches the current user's invitation code, cached through @CacheLoad, and returns it as a
 * String. The user id from AppManager becomes the URL's last path segment.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.AppManager;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取邀请码
 */
@CacheLoad
public class InvitationCodeRequest extends CacheableRequest {
    public static final int REQUEST_TYPE = 50;

    public InvitationCodeRequest(ErrorListener errorListener,
                                 ResponseListener<? super String> responseListener) {
        this(errorListener, null, responseListener);
    }

    public InvitationCodeRequest(ErrorListener errorListener, LoadListener loadListener,
                                 ResponseListener<? super String> responseListener) {
        super(REQUEST_TYPE, errorListener, loadListener, responseListener);
    }


    protected String parseCode(JSONObject body) throws JSONException {
        // A body without "code" yields an empty string rather than null.
        return body.optString("code", "");
    }

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        return parseCode(body);
    }

    @Override
    protected String getApi() {
        // %1$d formats the user id in decimal, so user 5 gives "invitation-code/5".
        return String.format(Locale.CHINA, "invitation-code/%1$d", AppManager.getInstance().getUserId());
    }
}
