/*
 * Paged request for the moments feed as DoctorTimelineBean items, sending the current user id and
 * an optional search term with each page; changing the search through setSearch restarts loading
 * at once.
 */
package com.obletix.sanshi.request;

import android.text.TextUtils;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.DoctorTimelineBean;
import com.obletix.sanshi.bean.NameValueParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public class DoctorTimelineRequest extends PagedRequest<DoctorTimelineBean> {

    public static final int REQUEST_TYPE = 16;

    private String search;

    public DoctorTimelineRequest(String search) {
        this.search = search;
    }

    protected DoctorTimelineBean parseObject(JSONObject object) throws JSONException {
        return new DoctorTimelineBean(object);
    }

    @Override
    protected DoctorTimelineBean parseItem(JSONObject object) throws JSONException {
        return parseObject(object);
    }

    @Override
    protected String getApi() {
        return "moments";
    }

    @android.support.annotation.Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> list = super.getParams();
        if (list == null) {
            list = new ArrayList<>(1);
        }
        list.add(new NameValueParams("userId", String.valueOf(AppManager.getInstance().getUserId())));
        // Null or empty search adds no key, so clearing the search sends no search parameter at
        // all.
        if (!TextUtils.isEmpty(search)) {
            list.add(new NameValueParams("search", search));
        }
        return list;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        // Set before startRequest runs so that any parameters built for the restarted request read
        // the new term.
        this.search = search;
        startRequest();
    }
}
