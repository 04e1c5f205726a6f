/*
 * Requests the doctor list, sending the user id from AppManager and, when one is set, a search
 * keyword as parameters. The whole reply is mapped with Gson into one DoctorListBean. The keyword
 * is a mutable field set through setSearchKeyword and read each time getParams builds the list.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.DoctorListBean;
import com.obletix.sanshi.bean.NameValueParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public class DoctorListRequest2 extends CacheableRequest<DoctorListBean> {
    public static final int REQUEST_CODE = 118;

    private String searchKeyword;


    public DoctorListRequest2(ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super DoctorListBean> responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    @Override
    protected String getApi() {
        return "doctor/doctors";
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        // Builds a fresh list without calling super.getParams, so no parameters from the parent
        // are included.
        List<NameValueParams> params = new ArrayList<>(1);
        params.add(new NameValueParams("userId", String.valueOf(AppManager.getInstance().getUserId())));
        // With user id 12 and keyword li, the parameters are userId=12 then search=li; a null or
        // empty keyword leaves only userId.
        if(!TextUtils.isEmpty(searchKeyword)) {
            params.add(new NameValueParams("search",searchKeyword));
        }

        return params;
    }

    protected DoctorListBean parseDoctorList(JSONObject jsonIn) throws JSONException {
        return new Gson().fromJson(jsonIn.toString(), DoctorListBean.class);
    }

    @Override
    protected DoctorListBean parseBody(JSONObject jsonIn) throws JSONException {
        return parseDoctorList(jsonIn);
    }

}
