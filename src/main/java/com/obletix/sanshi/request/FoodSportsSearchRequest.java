/*
 * Searches food-and-sports content by keyword and returns results as three groups: articles,
 * videos and pictures. The response object is reshaped into an array of group objects, and each
 * group is parsed into a ChatSearchGroup. setKeyword restarts the search with the new keyword.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.ChatSearchGroup;
import com.obletix.sanshi.bean.ChatSearchResult;
import com.obletix.sanshi.bean.NameValueParams;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodSportsSearchRequest extends ExpandableListRequest<ChatSearchResult, ChatSearchGroup> {
    /**
     * Passed to the superclass as this request's code.
     */
    public final static int requestCode = 106;

    private String keyword;


    @Override
    protected ChatSearchGroup parseItem(JSONObject jsonObject) throws JSONException {
        return parseGroup(jsonObject);
    }

    public FoodSportsSearchRequest(String keyword, LoadListener loadListener) {
        // Only a load listener is set; errors and responses go unheard.
        this(keyword, null, loadListener, null);
    }

    public FoodSportsSearchRequest(String keyword,
                                   ErrorListener errorListener,
                                   LoadListener loadListener,
                                   ResponseListener<? super List<ChatSearchGroup>> responseListener) {
        super(requestCode, errorListener, loadListener, responseListener);
        this.keyword = keyword;
    }

    /**
     * Each of the three synthetic group objects built by toJsonArray becomes one group.
     */
    protected ChatSearchGroup parseGroup(JSONObject jsonObject) throws JSONException {
        return new ChatSearchGroup(jsonObject);
    }

    @Override
    protected JSONArray toJsonArray(String responseContent) throws JSONException {
        // Turns the response object into a fixed array of three groups: articles, videos,
        // pictures. Each group has a display name, a type key and the matching array.
        JSONObject jsonObject = new JSONObject(responseContent);
        JSONArray articles = jsonObject.optJSONArray("articles");
        JSONArray videos = jsonObject.optJSONArray("videos");
        // Any of these may be missing from the response. A missing one is replaced by an empty
        // array below, so all three groups always exist.
        JSONArray pictures = jsonObject.optJSONArray("pictures");

        // For example, {"videos":[v]} gives three groups whose arrays are [], [v] and [].
        JSONArray jsonArray = new JSONArray();
        JSONObject group = new JSONObject();
        group.put("name", "软文");
        group.put("type", "articles");
        group.put("array", articles == null ? new JSONArray() : articles);
        jsonArray.put(group);
        group = new JSONObject();
        group.put("name", "视频");
        group.put("type", "videos");
        group.put("array", videos == null ? new JSONArray() : videos);
        jsonArray.put(group);
        group = new JSONObject();
        group.put("name", "图片");
        group.put("type", "pictures");
        group.put("array", pictures == null ? new JSONArray() : pictures);
        jsonArray.put(group);
        return jsonArray;
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> params = super.getParams();
        if (params == null) {
            params = new ArrayList<>(1);
        }
        // Appended after the superclass parameters under the "search" key.
        params.add(new NameValueParams("search", keyword));
        return params;
    }

    @Override
    protected String getApi() {
        return "food-and-sports";
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // Starts a new request right away, so getParams sends the keyword just set.
        startRequest();
    }

    public String getKeyword() {
        return keyword;
    }
}
