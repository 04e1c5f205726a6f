/*
 * Fetches appointment counts and parses the body into an AppointmentCount. The constructor's
 * userId only selects the path segment, through AppHelper.getVisitTypeCode. The userId query value
 * is instead read from AppManager at the moment the parameters are built.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.AppointmentCount;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.util.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentCountRequest extends CacheableRequest {
    public static final int REQUEST_CODE = 88;
    private int userId;

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        return parseDetail(body);
    }

    public AppointmentCountRequest(int userId, ResponseListener<? super AppointmentCount> responseListener) {
        // Passes null error and load listeners, so only the response listener is wired.
        this(userId, null, null, responseListener);
    }

    public AppointmentCountRequest(int userId, ErrorListener errorListener, LoadListener loadListener, ResponseListener responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
        this.userId = userId;
    }

    protected AppointmentCount parseDetail(JSONObject object) throws JSONException {
        return new AppointmentCount(object);
    }

    @Override
    @Nullable
    protected List<NameValueParams> getParams() {
        List<NameValueParams> params = super.getParams();
        // Reuses the parent's list when it returns one; otherwise a new list is made, so the
        // result is never null.
        if (params == null) {
            params = new ArrayList<>(1);
        }
        params.add(new NameValueParams("userId", String.valueOf(AppManager.getInstance().getUserId())));
        return params;
    }

    @Override
    protected String getApi() {
        // The %s segment is whatever code AppHelper returns for the stored userId.
        return String.format(Locale.CHINA, "appointments/statistics/%s", AppHelper.getVisitTypeCode(userId));
    }
}
