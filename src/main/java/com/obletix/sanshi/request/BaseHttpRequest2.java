/*
 * Base for requests that keep CacheableRequest's URL, header and parameter building but send them
 * through HttpUtil.delete, so subclasses only supply the path and parsing.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.HttpResponse;
import com.obletix.sanshi.util.HttpUtil;

public abstract class BaseHttpRequest2<T> extends CacheableRequest<T> {

    public BaseHttpRequest2(int requestType, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super T> responseListener) {
        super(requestType, errorListener, loadListener, responseListener);
    }

    @Override
    protected HttpResponse getHttpResponse() {
        return HttpUtil.delete(getUrl(), getRequestHeader(), getParams());
    }
}
