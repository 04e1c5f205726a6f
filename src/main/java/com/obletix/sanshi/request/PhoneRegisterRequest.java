/*
 * Calls a fixed workbench register endpoint with a phone number and parses the reply into a
 * NewPatientBean. The number goes out as the "phone" parameter through getParams.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.NewPatientBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import android.support.annotation.Nullable;

public class PhoneRegisterRequest extends CacheableRequest {
    public static final int REQUEST_CODE = 34;

    private String phone;

    public PhoneRegisterRequest(String phone, ErrorListener errListener, LoadListener loadListener,
                                ResponseListener<? super NewPatientBean> listener) {
        super(REQUEST_CODE, errListener, loadListener, listener);
        this.phone = phone;
    }

    /**
     * parseBody delegates here, so a subclass can change how the bean is built from the response
     * object.
     */
    protected NewPatientBean parseNewPatient(JSONObject json) throws JSONException {
        return new NewPatientBean(json);
    }

    @Override
    protected Object parseBody(JSONObject json) throws JSONException {
        return parseNewPatient(json);
    }

    @Override
    protected String getApi() {
        return "third/workbench/register";
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        // Starts from the base parameters, or from a fresh list when there are none, and appends
        // the phone number.
        List<NameValueParams> params = super.getParams();
        if (params == null) {
            params = new ArrayList<>(1);
        }
        NameValueParams nvp = new NameValueParams("phone", phone);
        params.add(nvp);
        return params;
    }
}
