/*
 * Fetches the community questions for the current user as a JSON array. The user id is placed in
 * the API path, and each element is built into a QuestionCommunityBean from its JSON.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.QuestionCommunityBean;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public class QuestionCommunityRequest extends JsonArrayRequest<QuestionCommunityBean> {

    public QuestionCommunityRequest(ErrorListener errorListener,
                                    LoadListener loadListener, ResponseListener<? super List<QuestionCommunityBean>> responseListener) {
        super(TYPE_ID, errorListener, loadListener, responseListener);
    }

    public static final int TYPE_ID = 77;


    @Override
    protected QuestionCommunityBean parseItem(JSONObject jsonObject) throws JSONException {
        return parseQuestion(jsonObject);
    }

    @Override
    protected String getApi() {
        // The id is read on every getApi call, so the path follows the user current at that
        // moment, and Locale.CHINA keeps the number formatting fixed.
        int userId = AppManager.getInstance().getUserId();
        return String.format(Locale.CHINA, "waiter-controller/question/%d",userId);
    }

    protected QuestionCommunityBean parseQuestion(JSONObject jsonObject)
            throws JSONException {
        return new QuestionCommunityBean(jsonObject);
    }
}
