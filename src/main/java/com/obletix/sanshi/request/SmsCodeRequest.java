/*
 * Requests an SMS code for a phone number from a fixed endpoint. The number is sent as the "phone"
 * parameter, and the response is discarded as null. The two constructors differ only in the load
 * listener, which the shorter one leaves null.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.NameValueParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import android.support.annotation.Nullable;

public class SmsCodeRequest extends CacheableRequest {
    public static final int REQUEST_CODE = 0x05;

    private String phone;

    public SmsCodeRequest(String phone, ErrorListener errListener,
                          ResponseListener<? super Void> l) {
        this(phone, errListener, null, l);
    }

    public SmsCodeRequest(String phone, ErrorListener errListener, LoadListener loadListener,
                          ResponseListener<? super Void> l) {
        super(REQUEST_CODE, errListener, loadListener, l);
        this.phone = phone;
    }

    /**
     * Returns null whatever the response contains; parseBody delegates to it.
     */
    protected Void parseResult4(JSONObject json) throws JSONException {
        return null;
    }

    @Override
    protected Object parseBody(JSONObject json) throws JSONException {
        return parseResult4(json);
    }

    @Override
    protected String getApi() {
        return "third/user/sms-code";
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        // Appends "phone" to the base parameters, creating the list when the base returns null.
        List<NameValueParams> params = super.getParams();
        if (params == null) {
            params = new ArrayList<>(1);
        }
        NameValueParams nvp = new NameValueParams("phone", phone);
        params.add(nvp);
        return params;
    }
}
