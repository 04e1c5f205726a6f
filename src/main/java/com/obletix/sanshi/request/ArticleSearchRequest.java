/*
 * Paged search of articles under the food-and-sports API, sending the keyword as the "search"
 * parameter and turning each item into a ChatSearchResult. Calling setKeyword stores a new keyword
 * and starts the request again.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.ChatSearchResult;
import com.obletix.sanshi.bean.NameValueParams;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleSearchRequest extends PagedRequest {
    private String keyword;

    @Override
    protected Object parseItem(JSONObject jsonObject) throws JSONException {
        return parseSearchResult(jsonObject);
    }

    public ArticleSearchRequest(LoadListener loadListener) {
        // Without a keyword the search parameter is sent as an empty string.
        this("", loadListener);
    }

    public ArticleSearchRequest(String keyword, LoadListener loadListener) {
        addLoadListener(loadListener);
        this.keyword = keyword;
    }

    protected ChatSearchResult parseSearchResult(JSONObject jsonObject) throws JSONException {
        return new ChatSearchResult(jsonObject);
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        // The superclass parameters, such as paging values, are kept, and "search" is appended
        // after them.
        List<NameValueParams> params = super.getParams();
        if (params == null) {
            params = new ArrayList<>(1);
        }
        params.add(new NameValueParams("search", keyword));
        return params;
    }

    @Override
    protected String getApi() {
        return "food-and-sports/articles";
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // Starts a new request right away, so getParams picks up the keyword that was just set.
        startRequest();
    }
}
