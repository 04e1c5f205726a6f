/*
 * Tracks paging state for a list request by registering itself as its own listener. Each delivered
 * list goes to onPageLoaded. On completion updatePage records the size of that page and counts
 * pages that returned items. Callers read getLastSize and getLoadedPages, and call reset to start
 * over.
 */
package com.obletix.sanshi.request;

import java.util.List;

/**
 * <pre>
 * 描述：记录分页加载状态的列表请求
 * </pre>
 */
public abstract class PagedListHolder<T> extends ListRequest2<T> implements ListenableRequest.Listener {
    /**
     * 请求的页面大小
     */
    private final int pageSize;

    private int lastSize, loadedPages;

    PagedListHolder(int pageSize) {
        this.pageSize = pageSize;
        // Registering here means the counters update for every request without callers wiring a
        // listener.
        addListener(this);
    }

    @Override
    public void onRequest(Object arg) {
        onPageLoaded((List<T>) arg);
    }

    @Override
    public void onRequestComplete(Object arg) {
        updatePage((List<T>) arg);
    }

    @Override
    public void onPreRequest() {

    }

    public void onPageLoaded(List<T> result) {

    }

    /**
     * 请求更新页码成功
     */
    public void updatePage(List<T> result) {
        lastSize = result == null ? 0 : result.size();
        // An empty or null page sets lastSize to 0 and does not advance loadedPages. Pages of 15,
        // 15 and 0 items leave loadedPages at 2.
        if (lastSize > 0)
            loadedPages++;
    }

    /**
     * 获得末次页码请求的数据量
     *
     * @return 末次页码请求的数据量
     */
    public int getLastSize() {
        return lastSize;
    }

    /**
     * 获得已经加载的页面数量
     *
     * @return 已加载的页面数量
     */
    public int getLoadedPages() {
        return loadedPages;
    }

    /**
     * 重置页码为0
     */
    public void reset() {
        loadedPages = lastSize = 0;
    }

    /**
     * 获取当前的页面大小设置
     *
     * @return 当前的页面大小设置
     */
    public int getPageSize() {
        return pageSize;
    }
}
