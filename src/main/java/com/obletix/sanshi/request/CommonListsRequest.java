/*
 * Abstract paged request for common list entries: each page item object becomes a CommonListsBean,
 * and an optional search term is added to the paging parameters that PagedRequest supplies.
 */
package com.obletix.sanshi.request;

import android.text.TextUtils;

import com.obletix.sanshi.bean.CommonListsBean;
import com.obletix.sanshi.bean.NameValueParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommonListsRequest extends PagedRequest<CommonListsBean> {

    protected String search;

    protected CommonListsBean parseObject(JSONObject object) throws JSONException {
        return new CommonListsBean(object);
    }

    @Override
    protected CommonListsBean parseItem(JSONObject object) throws JSONException {
        return parseObject(object);
    }

    @Override
    @android.support.annotation.Nullable
    protected List<NameValueParams> getParams() {
        List<NameValueParams> list = super.getParams();
        // Falls back to a new list when the parent supplies none, so the search term can still be
        // added.
        if (list == null) {
            list = new ArrayList<>(1);
        }
        // TextUtils.isEmpty covers both null and an empty string, so an unset or cleared search
        // sends no search key.
        if (!TextUtils.isEmpty(search)) {
            list.add(new NameValueParams("search", search));
        }
        return list;
    }

    public void setSearch(String search) {
        this.search = search;
    }
}
