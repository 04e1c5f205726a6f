/*
 * Drives RefreshAdapter from a SwipeRefreshLayout pull. The constructor makes the adapter the
 * layout's refresh listener. onRefresh starts the request unless one is already between its
 * pre-load and load-finish callbacks. Each parsed result replaces the whole list, and load finish
 * stops the spinner through onRefreshFinished.
 */
package com.obletix.sanshi.adapter.recycle;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obletix.sanshi.request.JsonArrayRequest;

import java.util.List;

public abstract class SwipeRefreshAdapter<T, P extends JsonArrayRequest<T>, H extends BaseHolder> extends RefreshAdapter<T, P, H> implements SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Set by onPreLoadObserver and cleared by onLoadFinishObserver after the spinner is stopped,
	 * so pulls made during a running request start nothing.
	 */
	private boolean isPreLoading;
	private SwipeRefreshLayout swipeRefreshLayout;

	public SwipeRefreshAdapter(SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, P parser, List<T> items, View emptyView) {
		super(recyclerView, parser, items, emptyView);
		swipeRefreshLayout.setOnRefreshListener(this);
		this.swipeRefreshLayout = swipeRefreshLayout;
	}

	@Override
	public void onRefresh() {
		if (!isPreLoading) {
			getParser().startRequest();
		}
	}

	@Override
	protected void onRefreshFinished() {
		swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onPreLoadObserver() {
		isPreLoading = true;
	}

	@Override
	public void onLoadFinishObserver() {
		super.onLoadFinishObserver();
		isPreLoading = false;
	}

	@Override
	public void onParseSuccess(List<T> data) {
		setData(data);
	}

	public void setData(List<T> dataList) {
		appendData(dataList, true);
	}
}
