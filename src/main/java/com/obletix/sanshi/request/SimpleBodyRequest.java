/*
 * Sends each request with a body built fresh by getParamBody through HttpGetter.simpleBodyRequest,
 * bypassing the cached body of ParamBodyRequest for the HTTP call.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.HttpResponse;
import com.obletix.sanshi.util.download.HttpGetter;

import org.json.JSONException;

/**
 * 每次请求都重新生成请求体，不使用缓存
 */

public abstract class SimpleBodyRequest<T> extends ParamBodyRequest<T> {
    
    public SimpleBodyRequest(int requestCode, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super T> responseListener) {
        super(requestCode, errorListener, loadListener, responseListener);
    }
    
    @Override
    protected HttpResponse getHttpResponse() {
        try {
            return HttpGetter.simpleBodyRequest(getUrl(), getRequestHeader(), getParamBody());
        } catch (JSONException e) {
            // A body-building JSONException is rethrown as an unchecked RuntimeException with a
            // fixed message.
            throw new RuntimeException("解析错误");
        }
    }
}
