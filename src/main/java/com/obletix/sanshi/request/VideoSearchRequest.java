/*
 * Builds the video search request: it targets "sports/video", wraps the response object in a
 * CommonListsBean, and adds a "search" parameter to the parent's list.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.obletix.sanshi.bean.CommonListsBean;
import com.obletix.sanshi.bean.NameValueParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索
 */
public class VideoSearchRequest extends CommonListsRequest {

    /**
     * Public page size for video search results, 9 items.
     */
    public static final int PAGE_SIZE = 9;

    private String searchKey;

    public VideoSearchRequest(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    protected CommonListsBean parseObject(JSONObject jsonObject) throws JSONException {
        return new CommonListsBean(jsonObject);
    }

    @Override
    protected String getApi() {
        return "sports/video";
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> params = super.getParams();
        if (params == null) {
            params = new ArrayList<>(1);
        }
        // A null or empty key leaves "search" out, so the parent's parameters go through
        // unchanged.
        if(!TextUtils.isEmpty(searchKey)) {
            params.add(new NameValueParams("search", searchKey));
        }
        return params;
    }

}
