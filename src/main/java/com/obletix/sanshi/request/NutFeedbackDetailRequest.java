/*
 * Fetches the details of one problem feedback for the current user and maps the body to a
 * NutFeedbackDetailBean with Gson. Both ids go into the API path rather than being sent as
 * parameters.
 */
package com.obletix.sanshi.request;

import com.google.gson.Gson;
import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.NutFeedbackDetailBean;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public class NutFeedbackDetailRequest extends CacheableRequest<NutFeedbackDetailBean> {

    private int waiterId;
    private int feedbackId;

    @Override
    protected NutFeedbackDetailBean parseBody(JSONObject jsonObject) throws JSONException {
        return parseFeedback(jsonObject);
    }

    public NutFeedbackDetailRequest(int feedbackId, ErrorListener errorListener, LoadListener loadListener, ResponseListener responseListener) {
        super(TYPE_ID, errorListener, loadListener, responseListener);
        this.feedbackId = feedbackId;
        // The user id is captured once here, so the path keeps the user who was current when the
        // request was created.
        waiterId = AppManager.getInstance().getUserId();
    }

    public static final int TYPE_ID = 99;

    /**
     * 请求信息详情
     */
    @Override
    protected String getApi() {
        // A fixed locale keeps the %d formatting the same whatever the device locale is.
        return String.format(Locale.CHINA, "problem-feedback/waiter/%d/feedback/%d", waiterId, feedbackId);
    }

    protected NutFeedbackDetailBean parseFeedback(JSONObject jsonObject)
            throws JSONException {
        return new Gson().fromJson(jsonObject.toString(), NutFeedbackDetailBean.class);
    }

}
