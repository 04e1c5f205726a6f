/*
 * Generic holder for a request's outcome: a numeric code, a text message and a typed result, all
 * fixed at construction and returned unchanged.
 */
package com.obletix.sanshi.bean;

public class Response<T> {
    private int responseCode;
    private String responseInfo;
    private T result;

    public Response(int responseCode, String responseInfo, T result) {
        this.responseCode = responseCode;
        this.responseInfo = responseInfo;
        this.result = result;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseInfo() {
        return responseInfo;
    }

    public T getResult() {
        return result;
    }
}
