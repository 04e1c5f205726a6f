/*
 * Fetches the questionnaire list from the questionnaire API as a JSON array, and Gson maps each
 * element to a QuestionnaireBean. An optional search term set through setSearch is the only
 * parameter. It is read when getParams runs, so it must be set before the request is sent.
 */
package com.obletix.sanshi.request;

import com.google.gson.Gson;
import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.QuestionnaireBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import android.support.annotation.Nullable;

/**
 * 返回要填写的问卷数据.
 */
@CacheLoad
public class QuestionnaireRequest extends JsonArrayRequest<QuestionnaireBean> {
    private String search;

    public void setSearch(String search) {
        this.search = search;
    }

    public QuestionnaireRequest(ErrorListener errorListener, LoadListener loadListener,
                                ResponseListener<? super List<QuestionnaireBean>> responseListener) {
        super(TYPE_ID, errorListener, loadListener, responseListener);

    }

    public static final int TYPE_ID = 140;



    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> paramses = new ArrayList<NameValueParams>(1);
        // A null search adds no parameter, but an empty string is still added as an empty search
        // value.
        if (search!=null) {
            paramses.add(new NameValueParams("search", search));
        }
        return paramses;
    }

    @Override
    protected String getApi() {
        return "questionnaire";
    }

    @Override
    protected QuestionnaireBean parseItem(JSONObject jsonObject) throws JSONException {
        return parseQuestionnaire(jsonObject);
    }

    protected QuestionnaireBean parseQuestionnaire(JSONObject jsonObject) throws JSONException {
        return new Gson().fromJson(jsonObject.toString(), QuestionnaireBean.class);
    }

}
