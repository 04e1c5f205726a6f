/*
 * Updates the doctor's profile by posting a DoctorInfoBean serialised with Gson. The bean is
 * stamped with the current user id just before serialisation, and the response is ignored, with
 * null delivered as the result.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.DoctorInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 描述:修改医生信息
 * <p>
 */
public class UpdateDoctorInfoRequest extends SimpleBodyRequest {

    public static final int REQUEST_TYPE = 117;
    private DoctorInfoBean doctorInfo;
    public UpdateDoctorInfoRequest(DoctorInfoBean doctorInfo,ErrorListener errorListener, LoadListener loadListener,
                                 ResponseListener<? super Void> responseListener) {
        super(REQUEST_TYPE, errorListener, loadListener, responseListener);
        this.doctorInfo = doctorInfo;
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        // Changes the bean the caller passed in; it must run before toJson so the id is in the
        // body.
        doctorInfo.setUserId(AppManager.getInstance().getUserId());
        return new Gson().toJson(doctorInfo);
    }

    protected Void parseEmpty(JSONObject json) throws JSONException {
        // No data comes back, so the listener always receives null.
        return null;
    }

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        return parseEmpty(body);
    }

    @Override
    protected String getApi() {
        return "doctor";
    }
}
