/*
 * Fetches one feedback item's detail from a path built from a doctor id and a feedback id, and
 * maps the reply with Gson onto DocFeedbackDetailBean.
 */
package com.obletix.sanshi.request;

import com.google.gson.Gson;
import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.DocFeedbackDetailBean;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public class DocFeedbackDetailRequest extends CacheableRequest<DocFeedbackDetailBean> {
    public static final int REQUEST_CODE = 105;
    private int feedbackId;
    private int doctorId;

    public DocFeedbackDetailRequest(int feedbackId, ErrorListener errorListener, LoadListener loadListener, ResponseListener responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
        this.feedbackId = feedbackId;
        // The doctor id is read from AppManager once, here. The path keeps this id even if the
        // stored user id changes before getApi runs.
        doctorId = AppManager.getInstance().getUserId();
    }

    @Override
    protected String getApi() {
        // Doctor 7 and feedback 42 give problem-feedback/doctor/7/feedback/42. The fixed locale
        // keeps the digits independent of the device's default locale.
        return String.format(Locale.CHINA, "problem-feedback/doctor/%d/feedback/%d", doctorId, feedbackId);
    }

    protected DocFeedbackDetailBean parseDetail(JSONObject jsonIn) throws JSONException {
        return new Gson().fromJson(jsonIn.toString(), DocFeedbackDetailBean.class);
    }

    @Override
    protected DocFeedbackDetailBean parseBody(JSONObject jsonIn) throws JSONException {
        return parseDetail(jsonIn);
    }

}
