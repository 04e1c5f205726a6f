/*
 * Checks for an app update through "app/version/checkUpdate". It sends the installed version code
 * and the "ANDROID" platform, then parses the response into a Version for the response listener.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.Version;
import com.obletix.sanshi.util.AppUtils;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionCheckRequest extends CacheableRequest {
    /**
     * Passed to the superclass as this request's code.
     */
    public static final int requestCode = 51;

    @Override
    protected Object parseBody(JSONObject responseBody) throws JSONException {
        return parseVersion(responseBody);
    }

    public VersionCheckRequest(ErrorListener errorListener,
                               LoadListener loadListener,
                               ResponseListener<? super Version> responseListener) {
        super(requestCode, errorListener, loadListener, responseListener);
    }

    protected Version parseVersion(JSONObject jsonObject) throws JSONException {
        // The whole response object is handed to Version to interpret.
        return new Version(jsonObject);
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        // Keeps the superclass parameters, then appends versionCode and os.
        List<NameValueParams> params = super.getParams();
        if (params == null) {
            params = new ArrayList<>(2);
        }
        // The version code comes from AppUtils at send time, and the platform value is always
        // "ANDROID".
        params.add(new NameValueParams("versionCode", String.valueOf(AppUtils.getVersionCode())));
        params.add(new NameValueParams("os", "ANDROID"));
        return params;
    }

    @Override
    protected String getApi() {
        return "app/version/checkUpdate";
    }
}
