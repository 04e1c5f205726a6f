/*
 * Searches consulting doctors. List loading comes from DoctorListRequest, and the optional keyword
 * is added as a search parameter. The response body is read as a bare JSON array, and after output
 * the signed-in user is stripped from the returned list.
 */
package com.obletix.sanshi.request;

import android.text.TextUtils;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.app.CacheMode;
import com.obletix.sanshi.bean.BaseDoctor;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.Result;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * <pre>
 * 描述：咨询医师搜索
 * </pre>
 */
public class DoctorSearchRequest extends DoctorListRequest {

    private String keyword;

    @Override
    protected JSONArray toJsonArray(String body) throws JSONException {
        // The body is parsed directly as a top-level array, not unwrapped from an enclosing
        // object.
        return new JSONArray(body);
    }

    @Override
    protected String getApi() {
        return "waiter-controller/doctor";
    }

    @Override
    public void setSearch(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onOutput(String url, Result<List<BaseDoctor>> result, CacheMode requestMethod) {
        // The parent's output handling runs first, and then the same body list is edited in place.
        super.onOutput(url, result, requestMethod);
        List<BaseDoctor> list = result.getBody();
        Iterator<BaseDoctor> it = list.iterator();
        int id = AppManager.getInstance().getUserId();
        // 从结果中移除当前用户自己
        while (it.hasNext()) {
            BaseDoctor next = it.next();
            // Only the first entry whose id equals the current user id is removed. The break stops
            // iteration right after the list has been changed outside the iterator.
            if (next.getId() == id) {
                list.remove(next);
                break;
            }
        }
    }

    @android.support.annotation.Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> params = super.getParams();
        // The keyword is added only when the parent returned a list and the keyword is non-empty.
        // A null parent list stays null, so no search parameter is sent.
        if (params != null && !TextUtils.isEmpty(keyword))
            params.add(new NameValueParams("search", keyword));
        return params;
    }
}
