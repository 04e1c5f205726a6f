/*
 * Binds the current user to a workbench through "third/workbench/bind". It sends phone, spoenId,
 * patient id, the signed-in user id and that user's role from UserInfoPrefs. The response body is
 * ignored and a null Void is delivered on success.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.prefs.UserInfoPrefs;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkbenchBindRequest extends CacheableRequest {
    /**
     * Passed to the superclass as this request's code.
     */
    public static final int requestCode = 35;

    /**
     * Phone, spoenId and patient id are fixed at construction and sent as given.
     */
    private String phone;
    private String spoenId;
    private int patientId;

    @Override
    protected Object parseBody(JSONObject responseBody) throws JSONException {
        return parseVoid(responseBody);
    }

    public WorkbenchBindRequest(String phone,
                                String spoenId,
                                int patientId,
                                ErrorListener errorListener,
                                LoadListener loadListener,
                                ResponseListener<? super Void>
                                        responseListener) {
        super(requestCode, errorListener, loadListener, responseListener);
        this.phone = phone;
        this.spoenId = spoenId;
        this.patientId = patientId;
    }

    /**
     * The body is not read; success is signalled by the listener being called with null.
     */
    protected Void parseVoid(JSONObject jsonObject) throws JSONException {
        return null;
    }

    @Override
    protected String getApi() {
        return "third/workbench/bind";
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> params = super.getParams();
        // Read once here and used for both the userId parameter and the preferences lookup, so
        // both refer to the same user.
        int userId = AppManager.getInstance().getUserId();
        if (params == null) {
            params = new ArrayList<>(5);
        }
        // Appended after the superclass parameters in the order phone, spoenId, patientId, userId,
        // role.
        params.add(new NameValueParams("phone", phone));
        params.add(new NameValueParams("spoenId", spoenId));
        params.add(new NameValueParams("patientId", String.valueOf(patientId)));
        params.add(new NameValueParams("userId", String.valueOf(userId)));
        // Preferences are opened for the user id read above, so the role matches the id being
        // sent.
        UserInfoPrefs prefs = new UserInfoPrefs(AppManager.getInstance(), userId);
        params.add(new NameValueParams("role", String.valueOf(prefs.getRole())));
        return params;
    }
}
