/*
 * Loads one waiter's information from a path holding the given waiter id and maps the JSON reply
 * with Gson onto DoctorInfoBean.
 */
package com.obletix.sanshi.request;

import com.google.gson.Gson;
import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.bean.DoctorInfoBean;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public class DoctorInfoRequest2 extends CacheableRequest<DoctorInfoBean> {
    public static final int REQUEST_CODE = 129;
    private int waiterId;

    public DoctorInfoRequest2(int waiterId, ErrorListener errorListener, LoadListener loadListener, ResponseListener responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
        this.waiterId = waiterId;
    }

    @Override
    protected String getApi() {
        // Waiter id 15 gives waiter-controller/15.
        return String.format(Locale.CHINA, "waiter-controller/%d", waiterId);
    }

    protected DoctorInfoBean parseDoctorInfo(JSONObject jsonIn) throws JSONException {
        // The JSONObject is turned back into text so that Gson can bind its fields by name into a
        // new DoctorInfoBean.
        return new Gson().fromJson(jsonIn.toString(), DoctorInfoBean.class);
    }

    @Override
    protected DoctorInfoBean parseBody(JSONObject jsonIn) throws JSONException {
        return parseDoctorInfo(jsonIn);
    }

}
