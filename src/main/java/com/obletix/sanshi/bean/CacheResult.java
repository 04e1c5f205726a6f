/*
 * Holds the result of a cache read: the URL, its cached data text and the CacheMode involved. All
 * three are set in the constructor, and with no setters they are never reassigned.
 */
package com.obletix.sanshi.bean;

import com.obletix.sanshi.app.CacheMode;

/**
 * 缓存数据
 */
public class CacheResult {
    private String url;
    private String data;
    private CacheMode cacheType;

    public CacheResult(String url, String data, CacheMode cacheType) {
        this.url = url;
        this.data = data;
        this.cacheType = cacheType;
    }

    public String getUrl() {
        return url;
    }

    public String getData() {
        return data;
    }

    public CacheMode getCacheType() {
        return cacheType;
    }
}
