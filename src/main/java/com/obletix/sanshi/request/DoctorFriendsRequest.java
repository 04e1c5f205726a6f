/*
 * Loads the current user's doctor friends from "doctor/doctors" as a list of BaseDoctor. It does
 * not treat the response as a bare array: toJsonArray pulls the "doctorFriends" array out of the
 * top-level object, and the base class then hands each element to parseItem. The query adds the
 * logged-in user's id as "userId".
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.BaseDoctor;
import com.obletix.sanshi.bean.NameValueParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生好友列表，取自返回对象中的doctorFriends数组
 */
@CacheLoad
public class DoctorFriendsRequest extends JsonArrayRequest<BaseDoctor> {

    public static final int REQUEST_CODE = 78;

    /**
     * Builds the request with no error, load or response listener.
     */
    public DoctorFriendsRequest() {
        this(null, null, null);
    }

    public DoctorFriendsRequest(ErrorListener errorListener, LoadListener loadListener,
                                ResponseListener<? super List<BaseDoctor>> responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
    }


    @Override
    protected BaseDoctor parseItem(JSONObject item) throws JSONException {
        return new BaseDoctor(item);
    }

    @Override
    protected JSONArray toJsonArray(String jsonStr) throws JSONException {
        JSONArray array = new JSONObject(jsonStr).optJSONArray("doctorFriends");
        // A missing or non-array "doctorFriends" field yields an empty array rather than null, so
        // parsing then sees zero items.
        return array == null? new JSONArray() : array;
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> params = super.getParams();
        if (params == null) {
            params = new ArrayList<>(1);
        }

        params.add(new NameValueParams("userId", String.valueOf(AppManager.getInstance().getUserId())));

        return params;
    }

    @Override
    protected String getApi() {
        return "doctor/doctors";
    }

}
