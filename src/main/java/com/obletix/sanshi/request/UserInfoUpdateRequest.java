/*
 * Sends updated profile fields to "third/user/update-info" as query parameters and parses the
 * reply into a UserInfo. The constructor stores the fields and registers the request through
 * addOutputListener. In onOutput, the parent's handling runs first; then, if the body is present,
 * the returned user info is written into UserInfoPrefs, keyed by the user id in the reply.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.app.CacheMode;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.Result;
import com.obletix.sanshi.bean.UserInfo;
import com.obletix.sanshi.prefs.UserInfoPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新个人信息
 */
@Deprecated
public class UserInfoUpdateRequest extends CacheableRequest<UserInfo> {
    public static final int REQUEST_CODE = 4;

    private String name;
    private String contactPhone;
    private String birthday;
    private String headUrl;
    private int sex;

    public UserInfoUpdateRequest(String name, String contactPhone, String birthday,
                                 String headUrl, int sex, ErrorListener errorListener,
                                 ResponseListener<? super UserInfo> responseListener) {
        this(name, contactPhone, birthday, headUrl, sex, errorListener, null, responseListener);
    }

    public UserInfoUpdateRequest(String name, String contactPhone, String birthday,
                                 String headUrl, int sex, ErrorListener errorListener,
                                 LoadListener loadListener,
                                 ResponseListener<? super UserInfo> responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
        this.name = name;
        this.contactPhone = contactPhone;
        this.birthday = birthday;
        this.headUrl = headUrl;
        this.sex = sex;
        // Registers this request through addOutputListener, which pairs with the onOutput override
        // below that stores the returned profile.
        addOutputListener(this);
    }

    @Override
    protected UserInfo parseBody(JSONObject body) throws JSONException {
        return new UserInfo(body);
    }

    @Override
    protected String getApi() {
        return "third/user/update-info";
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> params = super.getParams();
        if (params == null) {
            params = new ArrayList<>(5);
        }

        params.add(new NameValueParams("userId",
                String.valueOf(AppManager.getInstance().getUserId())));
        // Null or empty text fields are sent as an empty string rather than left out, so each of
        // these parameters is always present; for example, a null birthday goes out as
        // birthday="".
        params.add(new NameValueParams("headUrl", TextUtils.isEmpty(headUrl) ? "" : headUrl));
        params.add(new NameValueParams("name", TextUtils.isEmpty(name) ? "" : name));
        params.add(new NameValueParams("birthday", TextUtils.isEmpty(birthday) ? "" : birthday));
        params.add(new NameValueParams("contactPhone",
                TextUtils.isEmpty(contactPhone) ? "" : contactPhone));
        // Sent as the sex value given to the constructor.
        params.add(new NameValueParams("sex", String.valueOf(sex)));

        return params;
    }

    @Override
    public void onOutput(String jsonStr, Result<UserInfo> result, CacheMode cacheMode) {
        super.onOutput(jsonStr, result, cacheMode);

        UserInfo userInfo = result.getBody();
        // Nothing is saved when the body is null. The prefs are chosen by the id returned in the
        // reply, not by AppManager's current id.
        if (userInfo != null) {
            new UserInfoPrefs(AppManager.getInstance(), userInfo.getUserId()).saveUserInfo(userInfo);
        }
    }
}
