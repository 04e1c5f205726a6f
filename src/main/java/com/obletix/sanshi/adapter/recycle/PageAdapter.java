/*
 * Drives page-by-page loading from a paged HTTP request into a paging recycler adapter. The
 * constructor registers for parse, load and failure events. A load start enters the loading state
 * and each parsed page is appended. A failure ends load-more and shows the message unless the code
 * is 304. The next page number comes from the request's last page number at the latest append, and
 * a first page replaces whatever was shown.
 */
package com.obletix.sanshi.adapter.recycle;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.obletix.sanshi.request.BaseHttpRequest;
import com.obletix.sanshi.request.ParseSuccessListener;
import com.obletix.sanshi.request.PagedRequest;
import com.obletix.sanshi.request.SimpleErrorListener;

import java.util.List;

/**
 * 处理分页逻辑
 */
public abstract class PageAdapter<T, P extends PagedRequest<T>, H extends BaseHolder> extends
        RecyclePageAdapter<T, H> implements BaseHttpRequest.LoadObserver, SimpleErrorListener,
        ParseSuccessListener {

    private P dataSource;
    /**
     * lastPageSize starts at -1 and is set when a short page arrives; totalCount holds the
     * request's last page number from the latest append.
     */
    private int lastPageSize, totalCount;
    private final int pageSize;

    @Override
    public void onParseSuccess(Object data) {
        appendPage((List<T>) data);
    }

    public PageAdapter(@NonNull Context context, P DataSource) {
        this(context, null, DataSource);
    }

    public PageAdapter(@NonNull Context context, @Nullable View footerView, P DataSource) {
        super(context, footerView);
        this.pageSize = DataSource.getPageSize();
        this.lastPageSize = -1;
        DataSource.registerParserObserver(this);
        DataSource.registerLoadObserver(this);
        DataSource.registerFailObserver(this);
        dataSource = DataSource;
    }

    @Override
    protected void onLoadMore(int loadedCount, int scrollDelta) {
        // Requests the page after the last one recorded; with a last page number of 2, page 3 is
        // loaded.
        dataSource.loadPage(totalCount + 1);
    }

    @Override
    public void onPreLoadObserver() {
        startLoading();
    }

    @Override
    public void onLoadFinishObserver() {
    }

    public void appendPage(List<T> items) {
        this.totalCount = dataSource.getLastPageNum();
        List<T> currentItems = getItems();
        int oldSize = currentItems.size();
        // A last page number of 0 marks a first page, so existing items are dropped before the new
        // ones are added.
        boolean refresh = totalCount == 0;
        if (refresh && oldSize > 0) {
            currentItems.clear();
            notifyDataSetChanged();
        }
        currentItems.addAll(items);
        if (items.size() < pageSize) {
            // last page
            lastPageSize = currentItems.size();
        }
        // For a first page, the insertion is reported from position 1.
        int pos = refresh ? 1 : oldSize + (hasHeader() ? 2 : 1);
        notifyItemRangeInserted(pos, items.size());
        finishLoadMore();
        notifyListeners();
    }

    @Override
    public void onFailSession(String error, int code) {
        // Load-more ends on failure too, not only after a parsed page.
        finishLoadMore();
        if (code != 304)
            showToast(error);
    }

    @Override
    protected boolean hasMoreData() {
        return lastPageSize > 0 && lastPageSize == getItems().size();
    }

    @Override
    protected void updateFooterVisibility(View footerView) {
        // The footer shows only when hasMoreData holds, some data is loaded and the request is
        // past its first page.
        footerView.setVisibility((hasMoreData() && getDataCount() > 0
                && dataSource.getLastPageNum() > 0) ? View.VISIBLE : View.GONE);
    }

    public P getDataSource() {
        return dataSource;
    }

    public void refresh() {
        dataSource.startRequest();
    }

    public void refreshDelayed(long delayMillis) {
        // Negative delays are clamped to zero before the task is posted.
        if (delayMillis < 0)
            delayMillis = 0;
        postTaskDelayed(new Runnable() {
            @Override
            public void run() {
                onRefreshRequested();
            }
        }, delayMillis);
    }

    /**
     * Hook run by refreshDelayed; by default it restarts the request.
     */
    protected void onRefreshRequested() {
        refresh();
    }
}
