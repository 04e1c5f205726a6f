/*
 * Loads the current user's doctor list as BaseDoctor items: the user id from AppManager and an
 * optional search term go out as parameters, and the doctorFriends array inside the response
 * object is what JsonArrayRequest turns into the list.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.BaseDoctor;
import com.obletix.sanshi.bean.NameValueParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public class DoctorListRequest extends JsonArrayRequest<BaseDoctor> {

    public static final int REQUEST_TYPE = 69;

    private String search;

    public DoctorListRequest() {
        // Listener-less form; all three listeners are null.
        this(null, null, null);
    }

    public DoctorListRequest(ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super List<BaseDoctor>> responseListener) {
        super(REQUEST_TYPE, errorListener, loadListener, responseListener);
    }

    protected BaseDoctor parseObject(JSONObject object) throws JSONException {
        return new BaseDoctor(object);
    }

    @Override
    protected BaseDoctor parseItem(JSONObject object) throws JSONException {
        return parseObject(object);
    }

    @Override
    @android.support.annotation.Nullable
    protected List<NameValueParams> getParams() {
        List<NameValueParams> list = super.getParams();
        if (list == null) {
            list = new ArrayList<>(1);
        }
        list.add(new NameValueParams("userId", String.valueOf(AppManager.getInstance().getUserId())));
        // Only null is skipped here, so an empty search string is still sent, unlike the
        // TextUtils.isEmpty check used by the timeline and common-list requests.
        if (search != null) {
            list.add(new NameValueParams("search", search));
        }
        return list;
    }

    @Override
    protected JSONArray toJsonArray(String string) throws JSONException {
        JSONArray array = new JSONObject(string).optJSONArray("doctorFriends");
        // A missing or non-array doctorFriends value becomes an empty array, so the result is an
        // empty list rather than a parse failure.
        return array == null ? new JSONArray() : array;
    }

    @Override
    protected String getApi() {
        return "doctor/doctors";
    }

    public void setSearch(String search) {
        this.search = search;
    }
}
