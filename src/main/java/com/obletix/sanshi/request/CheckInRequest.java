/*
 * Checks the current user in through the "third/user/check-in" API. It sends the user id from
 * AppManager and reads the "integral" number from the response for the response listener.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.NameValueParams;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckInRequest extends CacheableRequest {

    public final static int requestCode = 3;


    @Override
    protected Object parseBody(JSONObject responseBody) throws JSONException {
        return parseIntegral(responseBody);
    }

    public CheckInRequest(ErrorListener errorListener) {
        // Neither load nor response listener is set, so only errors are reported.
        this(errorListener, null, null);
    }


    public CheckInRequest(ErrorListener errorListener,
                          ResponseListener<? super Integer> responseListener) {

        this(errorListener, null, responseListener);
    }

    public CheckInRequest(ErrorListener errorListener,
                          LoadListener loadListener,
                          ResponseListener<? super Integer>
                                  responseListener) {

        super(requestCode, errorListener, loadListener, responseListener);
    }

    protected Integer parseIntegral(JSONObject jsonObject) throws JSONException {
        // A response without "integral" yields 0 rather than an error.
        return jsonObject.optInt("integral", 0);
    }

    @Override
    protected String getApi() {
        return "third/user/check-in";
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> params = super.getParams();
        if (params == null) {
            params = new ArrayList<>(1);
        }
        // The user id is read when the parameters are built, so it reflects whoever is signed in
        // at send time.
        int userId = AppManager.getInstance().getUserId();
        params.add(new NameValueParams("userId", String.valueOf(userId)));
        return params;
    }
}
