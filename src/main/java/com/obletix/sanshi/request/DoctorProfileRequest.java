/*
 * Fetches a doctor's profile from a path carrying the doctor id and maps the JSON reply with Gson
 * onto DoctorProfileBean.
 */
package com.obletix.sanshi.request;

import com.google.gson.Gson;
import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.bean.DoctorProfileBean;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public class DoctorProfileRequest extends CacheableRequest<DoctorProfileBean> {
    public static final int REQUEST_CODE = 90;
    private int doctorId;

    public DoctorProfileRequest(int doctorId, ErrorListener errorListener, LoadListener loadListener, ResponseListener responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
        this.doctorId = doctorId;
    }

    @Override
    protected String getApi() {
        // Doctor id 33 yields doctor/33. The id comes from the constructor, not from AppManager.
        return String.format(Locale.CHINA, "doctor/%d", doctorId);
    }

    protected DoctorProfileBean parseDoctorProfile(JSONObject jsonIn) throws JSONException {
        // Each call creates its own Gson instance and binds fields by name from the reply's text
        // form.
        return new Gson().fromJson(jsonIn.toString(), DoctorProfileBean.class);
    }

    @Override
    protected DoctorProfileBean parseBody(JSONObject jsonIn) throws JSONException {
        return parseDoctorProfile(jsonIn);
    }

}
