/*
 * Combines a data-source-backed recycler adapter with a SwipeRefreshLayout. The constructor makes
 * the adapter the layout's refresh listener, so pull gestures reach onRefresh, which subclasses
 * implement. beginLoading raises a loading flag, and endLoading lowers it and also stops the
 * refresh spinner.
 */
package com.obletix.sanshi.adapter.recycle;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.obletix.sanshi.request.ListRequest2;

import java.util.List;

/**
 * 具有下拉刷新功能的 RecycleAdapter
 */
public abstract class AutoLoadPreviousAdapter<T, P extends ListRequest2<T>, H extends RecyclerView.ViewHolder> extends
        BaseLocalAdapter<T, P, H> implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private boolean loading;

    public AutoLoadPreviousAdapter(SwipeRefreshLayout refreshLayout, RecyclerView recyclerView,
                                   P DataSource) {
        this(refreshLayout, recyclerView, DataSource, null);
    }

    public AutoLoadPreviousAdapter(SwipeRefreshLayout refreshLayout, RecyclerView recyclerView,
                                   P DataSource, List<T> items) {
        super(DataSource, items);
        refreshLayout.setOnRefreshListener(this);
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    public void beginLoading() {
        this.loading = true;
    }

    public void endLoading() {
        this.loading = false;
        refreshLayout.setRefreshing(false);
    }

    public boolean isLoading() {
        return loading;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Taken from the RecyclerView, so this needs the view passed to the constructor to be
     * non-null.
     */
    protected Context getContext() {
        return recyclerView.getContext();
    }
}
