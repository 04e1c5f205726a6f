/*
 * Sends the whole DoctorInfoBean, serialized by Gson, as the body for the "waiter-controller"
 * endpoint and discards the response body.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.obletix.sanshi.bean.DoctorInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改医生个人资料
 */
public class UpdateDoctorInfoRequest2 extends ParamBodyRequest<Void> {

    public final static int TYPE = 126;

    private DoctorInfoBean doctorInfo;

    public UpdateDoctorInfoRequest2(DoctorInfoBean doctorInfo, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        super(TYPE, errorListener, loadListener, responseListener);
        this.doctorInfo = doctorInfo;
    }

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        return parseVoid(body);
    }

    protected Void parseVoid(JSONObject body) throws JSONException {
        return null;
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        // By default Gson leaves out null fields, so only the fields of doctorInfo that are set
        // appear in the body. A null doctorInfo serializes to "null".
        Gson g = new Gson();
        return g.toJson(doctorInfo);
    }

    @Override
    protected String getApi() {
        return "waiter-controller";
    }
}
