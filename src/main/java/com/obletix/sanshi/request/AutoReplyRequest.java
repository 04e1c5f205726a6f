/*
 * Fetches pages of auto-reply content for the current user. The user id from AppManager goes into
 * the API path, and Gson turns each JSON item of a page into an AutoReplyBean.
 */
package com.obletix.sanshi.request;

import com.google.gson.Gson;
import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.AutoReplyBean;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动回复内容列表请求
 */
@CacheLoad
public class AutoReplyRequest extends PagedRequest<AutoReplyBean> {

    public AutoReplyRequest() {
        super();
    }

    @Override
    protected String getApi() {
        // The id is read each time getApi is called, so the path follows whichever user is current
        // at that moment, not when the request was created.
        int userId = AppManager.getInstance().getUserId();
        return String.format(Locale.CHINA, "auto-reply-content/waiter/%d", userId);
    }

    /**
     * @param jsonObject 每个结果的json数据
     * @throws JSONException 数据格式异常
     */
    @Override
    protected AutoReplyBean parseItem(JSONObject jsonObject) throws JSONException {
        return parseAutoReply(jsonObject);
    }

    protected AutoReplyBean parseAutoReply(JSONObject jsonObject) throws JSONException {
        return new Gson().fromJson(jsonObject.toString(), AutoReplyBean.class);
    }
}
