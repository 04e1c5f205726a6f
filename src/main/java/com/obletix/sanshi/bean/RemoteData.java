/*
 * Holds one HTTP result: the request URL, the response code, the body text, the ETag value and a
 * hash of the URL.
 */
package com.obletix.sanshi.bean;

public class RemoteData {
    private String url;//原始的请求URL
    private int responseCode;//HTTP请求返回码
    private String data;
    private String eTag;//远程ETag
    private int hashCode;//请求URL的hash code

    /**
     * url and data are trimmed, so neither may be null; eTag is kept as given. The stored hash is
     * taken from the url argument as passed.
     */
    public RemoteData(String url, int responseCode, String data, String eTag) {
        this.url = url.trim();
        this.responseCode = responseCode;
        this.data = data.trim();
        this.eTag = eTag;
        hashCode = url.hashCode();
    }

    public String getUrl() {
        return url;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getData() {
        return data;
    }

    public int getHashCode() {
        return hashCode;
    }

    public String getETag() {
        return eTag;
    }
}
