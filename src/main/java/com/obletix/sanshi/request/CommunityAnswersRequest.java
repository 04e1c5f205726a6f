/*
 * Paged request for the answers under one community item, with the id in the URL path and each
 * page item mapped to a CommunityAnswersBean by Gson.
 */
package com.obletix.sanshi.request;

import com.google.gson.Gson;
import com.obletix.sanshi.bean.CommunityAnswersBean;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityAnswersRequest extends PagedRequest<CommunityAnswersBean> {

    public static final int REQUEST_TYPE = 1900;

    private int answersId;

    public CommunityAnswersRequest(int answersId) {
        this.answersId = answersId;
    }

    protected CommunityAnswersBean parseObject(JSONObject object) throws JSONException {
        // Round-trips through the object's JSON text so Gson can fill the bean by field name; a
        // new Gson instance is built for every item.
        return new Gson().fromJson(object.toString(), CommunityAnswersBean.class);
    }

    @Override
    protected CommunityAnswersBean parseItem(JSONObject object) throws JSONException {
        return parseObject(object);
    }

    @Override
    protected String getApi() {
        return String.format(Locale.CHINA, "community/answers/%d", answersId);
    }
}
