/*
 * Pages through knowledge library questions, cached through @CacheLoad, and parses each item into
 * a KnowledgeLibBean. The search text, category and order filters become query parameters only
 * when they are non-empty. Because params feed the request's identity string, changing them
 * through the setters gives a different cache entry.
 */
package com.obletix.sanshi.request;

import android.text.TextUtils;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.bean.KnowledgeLibBean;
import com.obletix.sanshi.bean.NameValueParams;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public class KnowledgeLibListRequest extends PagedRequest<KnowledgeLibBean> {
    public static final int REQUEST_TYPE = 15;
    /**
     * The CATEGORY_ constants are values accepted for category, and ORDER_HOT for order.
     */
    public static final String CATEGORY_PROFESSIONAL = "PROFESSIONAL";
    public static final String CATEGORY_INTERVENTION = "INTERVENTION";
    public static final String CATEGORY_SCHEME = "SCHEME";
    public static final String CATEGORY_MEDICAL = "MEDICAL";
    public static final String ORDER_HOT = "hot";
    private String search;
    private String order;
    private String category;

    public KnowledgeLibListRequest(String search, String order, String category) {
        this.search = search;
        this.order = order;
        this.category = category;
    }

    protected KnowledgeLibBean parseKnowledgeLib(JSONObject json) throws JSONException {
        return new KnowledgeLibBean(json);
    }

    @Override
    protected KnowledgeLibBean parseItem(JSONObject json) throws JSONException {
        return parseKnowledgeLib(json);
    }

    @Override
    protected String getApi() {
        return "question";
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        // Keeps whatever the parent supplies and appends the filters after it; the capacity of 1
        // is only an initial size.
        final List<NameValueParams> params = super.getParams();
        final List<NameValueParams> realParams = params == null ? new ArrayList<NameValueParams>(1) : params;
        // Null and empty filters are both left out, so a request with no search text sends no
        // "search" key.
        if (!TextUtils.isEmpty(search)) {
            realParams.add(new NameValueParams("search", search));
        }
        if (!TextUtils.isEmpty(category)) {
            realParams.add(new NameValueParams("category", category));
        }
        if (!TextUtils.isEmpty(order)) {
            realParams.add(new NameValueParams("order", order));
        }
        return realParams;
    }

    /**
     * Takes effect on the next getParams call, which changes both the query and the cache
     * identity.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    public void setSearch(String search) {
        this.search = search;
    }
}
