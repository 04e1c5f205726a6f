/*
 * Adds a patient to a group by phone number. The constructor keeps the phone, spoenId and patient
 * id. getParams adds the signed-in user's id and role and sends all five as query parameters to
 * the phone-to-group endpoint. parseBody discards the response, so success listeners receive null.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.prefs.UserInfoPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 描述：通过手机号将患者加入分组的请求
 * </pre>
 */
public class PhoneToGroupRequest extends CacheableRequest {

    public static final int requestType = 36;

    //电话号
    private String phone;
    private String spoenId;
    //患者id
    private int patientId;

    @Override
    protected Object parseBody(JSONObject object) throws JSONException {
        return parseVoid(object);
    }

    public PhoneToGroupRequest(String phone, String spoenId, int patientId, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        super(requestType, errorListener, loadListener, responseListener);
        this.phone = phone;
        this.spoenId = spoenId;
        this.patientId = patientId;
    }

    protected Void parseVoid(JSONObject jsonObject) throws JSONException {
        return null;
    }

    @Override
    protected String getApi() {
        return "third/workbench/phone-to-group";
    }


    @android.support.annotation.Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> params = super.getParams();
        // Read once, so the same user id feeds both the userId parameter and the UserInfoPrefs
        // lookup for role.
        int userId = AppManager.getInstance().getUserId();
        if (params == null) {
            params = new ArrayList<>(5);
        }
        params.add(new NameValueParams("phone", phone));
        params.add(new NameValueParams("spoenId", spoenId));
        params.add(new NameValueParams("patientId", String.valueOf(patientId)));
        params.add(new NameValueParams("userId", String.valueOf(userId)));
        // The role comes from the preferences stored for the current user id and is sent in its
        // string form.
        params.add(new NameValueParams("role", String.valueOf(new UserInfoPrefs(AppManager.getInstance(), userId).getRole())));
        return params;
    }

}
