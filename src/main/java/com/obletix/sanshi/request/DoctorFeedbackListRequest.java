/*
 * Pages through feedback for the doctor whose id is the user id from AppManager, optionally
 * filtered by reply status, and converts each item with Gson into a FeedbackBean. The filter is a
 * mutable field, so setReplyStatus changes the parameters built by the next getParams call.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.FeedbackBean;
import com.obletix.sanshi.bean.NameValueParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public class DoctorFeedbackListRequest extends PagedRequest<FeedbackBean> {
    private String replyStatus;

    public DoctorFeedbackListRequest(String replyStatus) {
        this.replyStatus = replyStatus;
    }

    public void setReplyStatus(String replyStatus) {
        this.replyStatus = replyStatus;
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        final List<NameValueParams> params = super.getParams();
        // Adds to the list from super.getParams when it is non-null; a new list is made only when
        // the parent returns null.
        List<NameValueParams> paramsChild = params == null ? new ArrayList<>(1) : params;
        // A null or empty status sends no replyStatus parameter at all.
        if (!TextUtils.isEmpty(replyStatus)) {
            paramsChild.add(new NameValueParams("replyStatus", replyStatus));
        }
        return paramsChild;
    }

    @Override
    protected String getApi() {
        //noinspection ConstantConditions
        return String.format(Locale.CHINA, "problem-feedback/doctor/%d", AppManager.getInstance().getUserId());
    }

    protected FeedbackBean parseFeedback(JSONObject jsonIn) throws JSONException {
        return new Gson().fromJson(jsonIn.toString(), FeedbackBean.class);
    }

    @Override
    protected FeedbackBean parseItem(JSONObject jsonIn) throws JSONException {
        return parseFeedback(jsonIn);
    }
}
