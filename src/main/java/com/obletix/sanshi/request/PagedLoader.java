/*
 * Cache observer for paged requests. It forwards only successful outputs that have a body, and
 * ties startLoad to the page number: pre-loads of page 0 and failures on later pages both call it.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.app.CacheMode;
import com.obletix.sanshi.bean.Result;

import java.util.List;

/**
 * <pre>
 * 描述：分页加载的缓存管理器
 * </pre>
 */
public class PagedLoader<T, P extends PagedRequest<T>> extends RequestCacheObserver<List<T>, P> {


    public PagedLoader(P parser) {
        super(parser);
    }

    @Override
    public void onOutput(String result, Result<List<T>> parse, CacheMode requestMethod) {
        // Output with an event code other than 200, or with a null body, is dropped and never
        // reaches the parent.
        if (parse.getEvenCode() == 200 && parse.getBody() != null)
            super.onOutput(result, parse, requestMethod);
    }

    @Override
    public void onPreLoadObserver() {
        if (request.getPageNum() == 0)
            startLoad();
    }

    @Override
    public void onFailSession(String msg, int errorCode) {
        super.onFailSession(msg, errorCode);
        if (request.getPageNum() > 0)
            startLoad();
    }
}
