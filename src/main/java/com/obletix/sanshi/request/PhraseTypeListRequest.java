/*
 * Fetches the phrase list for the current user from the phrase API as a JSON array, and Gson turns
 * each element into a PhraseTypeListBean.
 */
package com.obletix.sanshi.request;

import com.google.gson.Gson;
import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.PhraseTypeListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import android.support.annotation.Nullable;

@CacheLoad
public class PhraseTypeListRequest extends JsonArrayRequest<PhraseTypeListBean> {

    public PhraseTypeListRequest(
            ErrorListener errorListener,
            LoadListener loadListener,
            ResponseListener<? super List<PhraseTypeListBean>> responseListener) {
        super(TYPE_ID, errorListener, loadListener, responseListener);
    }

    public static final int TYPE_ID = 140;

    /**
     * @param jsonObject 每个结果的json数据
     * @throws JSONException 数据格式异常
     */
    @Override
    protected PhraseTypeListBean parseItem(JSONObject jsonObject) throws JSONException {
        return parsePhraseTypeList(jsonObject);
    }

    @Override
    protected String getApi() {
        return "phrase";
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        // A fresh list is built rather than extending the superclass parameters, so userId is the
        // only entry.
        List<NameValueParams> params = new ArrayList<NameValueParams>(1);
        // The id is read each time getParams is called, so it follows the user current at that
        // moment.
        String userId = String.valueOf(AppManager.getInstance().
                getUserId());
        params.add(new NameValueParams("userId", userId));
        return params;
    }

    protected PhraseTypeListBean parsePhraseTypeList(JSONObject jsonObject)
            throws JSONException {
        // Each element is turned back into text and bound to PhraseTypeListBean by field name.
        return new Gson().fromJson(jsonObject.toString(),
                PhraseTypeListBean.class);
    }
}
