/*
 * Fetches one collaboration team's detail from "collaboration/details/{teamId}". The body is not
 * read through a JSONObject constructor: it is serialized back to text and mapped onto
 * TeamDetailBean with Gson, which fills the bean's fields from the JSON.
 */
package com.obletix.sanshi.request;

import com.google.gson.Gson;
import com.obletix.sanshi.bean.TeamDetailBean;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协作团队详情
 */
public class TeamDetailRequest extends CacheableRequest<TeamDetailBean> {
    public static final int REQUEST_CODE = 113;

    private int teamId;

    public TeamDetailRequest(int teamId, ErrorListener errorListener, LoadListener loadListener,
                             ResponseListener responseListener) {
        super(REQUEST_CODE,  errorListener, loadListener, responseListener);
        this.teamId = teamId;
    }

    @Override
    protected TeamDetailBean parseBody(JSONObject body) throws JSONException {
        return new Gson().fromJson(body.toString(),TeamDetailBean.class);
    }

    @Override
    protected String getApi() {
        return String.format(Locale.CHINA, "collaboration/details/%d", teamId);
    }
}
