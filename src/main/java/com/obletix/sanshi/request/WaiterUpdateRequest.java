/*
 * Updates the logged-in user's profile by sending a JSON body to "waiter-controller" and expects
 * no content back, so parseBody returns null. getParamBody builds the body from the five
 * constructor values plus the user id from AppManager, read at the time the body is built. The
 * short constructor fills the load listener with null.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;

import com.obletix.sanshi.app.AppManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新个人信息
 */
public class WaiterUpdateRequest extends ParamBodyRequest<Void> {
    public static final int REQUEST_CODE = 4;

    private String name;
    private String contactPhone;
    private String birthday;
    private String headUrl;
    private int sex;

    public WaiterUpdateRequest(String name, String contactPhone, String birthday,
                               String headUrl, int sex, ErrorListener errorListener,
                               ResponseListener<? super Void> responseListener) {
        this(name, contactPhone, birthday, headUrl, sex, errorListener, null, responseListener);
    }

    public WaiterUpdateRequest(String name, String contactPhone, String birthday,
                               String headUrl, int sex, ErrorListener errorListener,
                               LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
        this.name = name;
        this.contactPhone = contactPhone;
        this.birthday = birthday;
        this.headUrl = headUrl;
        this.sex = sex;
    }

    @Override
    protected String getApi() {
        return "waiter-controller";
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        // Keys do not match the field names: "brithday", "headurl" and "phone" carry birthday,
        // headUrl and contactPhone.
        JSONObject body = new JSONObject();
        // With Android's JSONObject, put with a null value removes the key, so a null name,
        // birthday, headUrl or phone is left out of the body rather than sent empty.
        body.put("name", name);
        body.put("brithday", birthday);
        body.put("headurl", headUrl);
        body.put("sex", sex);
        body.put("phone", contactPhone);
        body.put("id", AppManager.getInstance().getUserId());
        return body.toString();
    }

    @Override
    protected Void parseBody(JSONObject body) throws JSONException {
        return null;
    }
}
