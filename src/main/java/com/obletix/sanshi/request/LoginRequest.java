/*
 * Logs a user in by phone and password. getParams adds the phone and a Md5Util.md5Lower digest of
 * the password to the superclass parameters, and parseBody builds a UserInfo from the response
 * body. A UserLoginCallback created with the same credentials is registered as an output listener
 * at construction.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;

import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.UserInfo;
import com.obletix.sanshi.task.UserLoginCallback;
import com.obletix.sanshi.util.Md5Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends CacheableRequest<UserInfo> {

    public static final int TYPE = 6;

    private final String phone;//手机
    private final String password;//密码

    public LoginRequest(String phone, String password, ErrorListener errorListener,
                        LoadListener loadListener, ResponseListener<? super UserInfo> responseListener) {
        super(TYPE, errorListener, loadListener, responseListener);
        this.phone = phone;
        this.password = password;
        // Because it is registered in the constructor, every instance carries this callback before
        // any request starts. The callback gets the raw password, not the digest.
        addOutputListener(new UserLoginCallback(phone, password));
    }

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        return parseUser(body);
    }

    protected UserInfo parseUser(JSONObject body) throws JSONException {
        return new UserInfo(body);
    }

    @Override
    protected String getApi() {
        return "third/user/login";
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> list = super.getParams();
        if (list == null) {
            list = new ArrayList<>(1);
        }
        list.add(new NameValueParams("phone", phone));
        // Only the Md5Util.md5Lower result is sent as the password parameter; the plain password
        // never appears in the parameter list.
        list.add(new NameValueParams("password", Md5Util.md5Lower(password)));
        return list;
    }
}
