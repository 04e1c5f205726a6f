/*
 * Fetches phrase types from phrase/type as a JSON array, with no parameters of its own, and Gson
 * maps each element to a PhraseTypeBean.
 */
package com.obletix.sanshi.request;

import com.google.gson.Gson;
import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.bean.PhraseTypeBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public class PhraseTypeRequest extends JsonArrayRequest<PhraseTypeBean>{

    public PhraseTypeRequest(ErrorListener errorListener,
                             LoadListener loadListener,
                             ResponseListener<? super List<PhraseTypeBean>> responseListener) {
        super(TYPE_ID, errorListener, loadListener, responseListener);

    }

    public static final int TYPE_ID = 141;

    /**
     * @param jsonObject 每个结果的json数据
     * @throws JSONException 数据格式异常
     */
    @Override
    protected PhraseTypeBean parseItem(JSONObject jsonObject) throws JSONException {
        // Called once per array element. The work goes to parsePhraseType, so a subclass can
        // change the mapping on its own.
        return parsePhraseType(jsonObject);
    }

    @Override
    protected String getApi() {
        return "phrase/type";
    }

    protected PhraseTypeBean parsePhraseType(JSONObject jsonObject)
            throws JSONException {
        // Gson binds the element's fields to PhraseTypeBean by name, through a round trip to text.
        return new Gson().fromJson(jsonObject.toString(),
                PhraseTypeBean.class);
    }
}
