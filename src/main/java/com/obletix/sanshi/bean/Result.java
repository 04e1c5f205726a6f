/*
 * Generic holder that ties a request URL to its parsed body and an event code and message. The
 * body may be null, as its getter's annotation states, so callers check it before use.
 */
package com.obletix.sanshi.bean;

import android.support.annotation.Nullable;

public class Result<T> {
    private String requestUrl;
    private T body;
    private int evenCode;
    private String eventMsg;

    public Result(String requestUrl, T body, int evenCode, String eventMsg) {
        this.requestUrl = requestUrl;
        this.body = body;
        this.evenCode = evenCode;
        this.eventMsg = eventMsg;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    @Nullable
    public T getBody() {
        return body;
    }

    public int getEvenCode() {
        return evenCode;
    }

    public String getEventMsg() {
        return eventMsg;
    }
}
