/*
 * Pages through feedback for the waiter whose id is the user id from AppManager, with up to three
 * optional filters, and maps each item with Gson onto FeedbackBean. The filters are mutable
 * fields, set at construction or through the setters. getParams reads them afresh on each call, so
 * changing a filter affects the next parameter list built.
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
public class WaiterFeedbackListRequest extends PagedRequest<FeedbackBean> {
    private String feedbackType;
    private String feedbackObject;
    private String replyStatus;

    public WaiterFeedbackListRequest(String feedbackType, String feedbackObject, String replyStatus) {
        this.feedbackType = feedbackType;
        this.feedbackObject = feedbackObject;
        this.replyStatus = replyStatus;
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        final List<NameValueParams> params = super.getParams();
        // Adds to the parent's list when there is one; otherwise it starts one sized for the three
        // filters.
        List<NameValueParams> paramsChild = params == null ? new ArrayList<>(3) : params;
        // Each filter is sent only when it is non-null and non-empty, in the order type, object,
        // reply status. With only replyStatus set, replyStatus is the single pair added.
        if (!TextUtils.isEmpty(feedbackType)) {
            paramsChild.add(new NameValueParams("feedbackType", feedbackType));
        }
        if (!TextUtils.isEmpty(feedbackObject)) {
            paramsChild.add(new NameValueParams("feedbackObject", feedbackObject));
        }
        if (!TextUtils.isEmpty(replyStatus)) {
            paramsChild.add(new NameValueParams("replyStatus", replyStatus));
        }
        return paramsChild;
    }

    /**
     * User id 4 gives problem-feedback/waiter/4.
     */
    @Override
    protected String getApi() {
        //noinspection ConstantConditions
        return String.format(Locale.CHINA, "problem-feedback/waiter/%d", AppManager.getInstance().getUserId());
    }

    /**
     * Gson binds fields by name from the reply's text form into a new FeedbackBean.
     */
    protected FeedbackBean parseFeedback(JSONObject jsonIn) throws JSONException {
        return new Gson().fromJson(jsonIn.toString(), FeedbackBean.class);
    }

    @Override
    protected FeedbackBean parseItem(JSONObject jsonIn) throws JSONException {
        return parseFeedback(jsonIn);
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setFeedbackObject(String feedbackObject) {
        this.feedbackObject = feedbackObject;
    }

    public void setReplyStatus(String replyStatus) {
        this.replyStatus = replyStatus;
    }
}
