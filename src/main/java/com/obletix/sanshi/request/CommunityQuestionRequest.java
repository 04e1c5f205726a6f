/*
 * Posts a community question. The constructor stores the category, creator id, image list and
 * question text, and getParamBody writes them into one JSON object that is sent as the request
 * body to the community/questions path. parseBody discards the response, so success listeners
 * receive a null Void.
 */
package com.obletix.sanshi.request;

import java.util.List;

import com.obletix.sanshi.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 描述：社区提问的请求，使用参数体
 * </pre>
 */
public class CommunityQuestionRequest extends ParamBodyRequest {

    public static final int requestType = 99;

    /**
     * 提问类别
     */
    private String category;

    /**
     * 创建问题的用户ID
     */
    private int createUserId;

    /**
     * 图片集合，请求时以逗号连接
     */
    private List<String> images;

    /**
     * 问题详情
     */
    private String question;

    @Override
    protected Object parseBody(JSONObject object) throws JSONException {
        return parseVoid(object);
    }

    public CommunityQuestionRequest(ResponseListener<? super Void> listener, ErrorListener errorListener, String category, int createUserId, List<String> images, String question) {
        // A null LoadListener is passed, so this request has no load listener.
        super(requestType, errorListener, null, listener);
        this.category = category;
        this.createUserId = createUserId;
        this.images = images;
        this.question = question;
    }

    @android.support.annotation.NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("category", category);
        object.put("createUserId", createUserId);
        // When images is null the key is left out entirely. Otherwise the list goes out as one
        // string, built by StringUtils.joinStrings with a comma as the separator.
        if (images != null)
            object.put("images", StringUtils.joinStrings(images, ","));
        object.put("question", question);
        return object.toString();
    }

    protected Void parseVoid(JSONObject object) throws JSONException {
        // Returns null whatever the JSON holds, so success callbacks carry no parsed value.
        return null;
    }

    @Override
    protected String getApi() {
        return "community/questions";
    }
}
