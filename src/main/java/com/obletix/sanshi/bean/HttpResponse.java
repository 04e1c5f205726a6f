/*
 * Holds the outcome of one HTTP request: the requested URL, the body as text and the status code.
 * All three are set once in the constructor.
 */
package com.obletix.sanshi.bean;

/**
 * 一次HTTP请求的原始结果：请求地址、响应体文本和状态码
 */
public class HttpResponse {
    private String url;
    private String data;
    private int responseCode;

    public HttpResponse(String url, String data, int responseCode) {
        this.url = url;
        this.data = data;
        this.responseCode = responseCode;
    }

    public String getUrl() {
        return url;
    }

    public String getData() {
        return data;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
