/*
 * Queries a fixed workbench endpoint with a phone number. getParams adds the number as the "phone"
 * parameter, and parseBody turns the response object into a SearchPhoneBean.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.SearchPhoneBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import android.support.annotation.Nullable;

public class IsRegisteredRequest extends CacheableRequest {
    public static final int REQUEST_CODE = 0x21;

    private String phone;

    public IsRegisteredRequest(String phone, ErrorListener errListener,
                               LoadListener loadListener, ResponseListener<? super SearchPhoneBean> l) {
        super(REQUEST_CODE, errListener, loadListener, l);
        this.phone = phone;
    }

    /**
     * Overridable hook that parseBody delegates to; it builds the bean straight from the response
     * JSON.
     */
    protected SearchPhoneBean parseResult2(JSONObject json) throws JSONException {
        return new SearchPhoneBean(json);
    }

    @Override
    protected Object parseBody(JSONObject json) throws JSONException {
        return parseResult2(json);
    }

    @Override
    protected String getApi() {
        return "third/workbench/is-register";
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        // Appends to the base class's list, or to a new one-element list when the base returns
        // null.
        List<NameValueParams> params = super.getParams();
        if (params == null) {
            params = new ArrayList<>(1);
        }

        NameValueParams nvp = new NameValueParams("phone", phone);
        params.add(nvp);
        return params;
    }
}
