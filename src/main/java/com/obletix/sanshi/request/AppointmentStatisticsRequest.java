/*
 * Fetches appointment statistics for one user and maps the JSON body onto
 * AppointmentStatisticsBean with Gson, matching JSON keys to bean fields. The class carries
 * @CacheLoad.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.bean.AppointmentStatisticsBean;
import com.obletix.sanshi.bean.NameValueParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public class AppointmentStatisticsRequest extends CacheableRequest {

    public static final int REQUEST_CODE = 91;
    private int userId;

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        return parseDetail(body);
    }

    public AppointmentStatisticsRequest(int userId, ResponseListener<? super AppointmentStatisticsBean>
            responseListener) {
        // Delegates with a null load listener; neither constructor accepts an error listener.
        this(userId, null, responseListener);
    }

    public AppointmentStatisticsRequest(int userId, LoadListener loadListener, ResponseListener<? super AppointmentStatisticsBean> responseListener) {
        // The error listener is always null for this request.
        super(REQUEST_CODE, null, loadListener, responseListener);
        this.userId = userId;
    }


    @Override
    @Nullable
    protected List<NameValueParams> getParams() {
        // Does not call super.getParams, so the list holds exactly one entry: the constructor's
        // userId.
        List<NameValueParams> params = new ArrayList<>(1);
        NameValueParams param = new NameValueParams("userId", String.valueOf(userId));
        params.add(param);
        return params;
    }

    protected AppointmentStatisticsBean parseDetail(JSONObject object) throws JSONException {
        // A new Gson instance is made for every parse; fields missing from the JSON are left at
        // their defaults.
        return new Gson().fromJson(object.toString(), AppointmentStatisticsBean.class);
    }

    @Override
    protected String getApi() {
        return "appointments/statistics";
    }
}
