/*
 * Builds the paged query for the community question list and turns each returned item into a
 * QuestionCommunityBean. The setters change the filters in place, and getParams reads them each
 * time it is called, so a change shows up in the next parameter list built.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.QuestionCommunityBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问答社区问题列表
 */

public class CommunityQuestionListRequest extends PagedRequest {
    
    private String search;
    
    
    private String order;
    private int role;
    private String category;
    
    public CommunityQuestionListRequest(String search, String order, int role, String category) {
        this.search = search;
        this.order = order;
        this.role = role;
        this.category = category;
    }
    
    public void setSearch(String search) {
        this.search = search;
    }
    
    public void setOrder(String order) {
        this.order = order;
    }
    
    public void setRole(int role) {
        this.role = role;
    }
    
    public void setCategory(String category) {
        this.category = category;
    }
    
    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> nameValueParamsList = super.getParams();
        // The base paging parameters may come back null; a new list is made so the filters can
        // still be added.
        if (nameValueParamsList == null) {
            nameValueParamsList = new ArrayList<>(4);
        }
        // Empty or null search, category and order are left out, while role is always sent; for
        // example role 2 with only order "hot" set gives order=hot and role=2 after the base
        // parameters.
        if (!TextUtils.isEmpty(search)) {
            nameValueParamsList.add(new NameValueParams("search", search));
        }
        if (!TextUtils.isEmpty(category)) {
            nameValueParamsList.add(new NameValueParams("category", category));
        }
        if (!TextUtils.isEmpty(order)) {
            nameValueParamsList.add(new NameValueParams("order", order));
        }
        nameValueParamsList.add(new NameValueParams("role", String.valueOf(role)));
        return nameValueParamsList;
    }
    
    @Override
    protected Object parseItem(JSONObject jsonObject) throws JSONException {
        return parseQuestion(jsonObject);
    }
    
    @Override
    protected String getApi() {
        return "community/questions";
    }
    
    /**
     * 解析每个问题
     *
     * @param jsonObject JSON
     * @return 问题
     */
    protected QuestionCommunityBean parseQuestion(JSONObject jsonObject) throws JSONException {
        // Called for each list item through parseItem; the bean is built straight from that item's
        // JSON object.
        return new QuestionCommunityBean(jsonObject);
    }
}
