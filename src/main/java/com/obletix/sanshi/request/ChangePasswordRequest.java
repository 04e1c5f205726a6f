/*
 * Changes a user's password with a phone number and an SMS id through the
 * "third/user/change-password" API. It sends phone, SMS id and the lowercase MD5 of the new
 * password. The response body is ignored and a null Void is delivered to the response listener.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.util.Md5Util;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordRequest extends CacheableRequest {
    /**
     * Passed to the superclass as this request's code.
     */
    public static final int requestCode = 6;

    private String phone;
    private String smsId;
    private String password;

    @Override
    protected Object parseBody(JSONObject responseBody) throws JSONException {
        return parseVoid(responseBody);
    }

    public ChangePasswordRequest(String phone,
                                 String smsId,
                                 String password,
                                 ErrorListener errorListener,
                                 ResponseListener<? super Void> responseListener) {
        // Delegates with no load listener.
        this(phone, smsId, password, errorListener, null, responseListener);
    }

    public ChangePasswordRequest(String phone,
                                 String smsId,
                                 String password,
                                 ErrorListener errorListener,
                                 LoadListener loadListener,
                                 ResponseListener<? super Void> responseListener) {
        super(requestCode, errorListener, loadListener, responseListener);
        this.phone = phone;
        this.smsId = smsId;
        this.password = password;
    }

    /**
     * The body is not read; success is signalled by the listener being called with null.
     */
    protected Void parseVoid(JSONObject jsonObject) throws JSONException {
        return null;
    }

    @Override
    protected String getApi() {
        return "third/user/change-password";
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        // Keeps the superclass parameters, then appends phone, "SMSId" and the password in that
        // order.
        List<NameValueParams> params = super.getParams();
        if (params == null) {
            params = new ArrayList<>(3);
        }
        params.add(new NameValueParams("phone", phone));
        params.add(new NameValueParams("SMSId", smsId));
        // The server receives Md5Util's lowercase digest of the raw password, never the plain
        // text.
        params.add(new NameValueParams("password", Md5Util.md5Lower(password)));
        return params;
    }
}
