/*
 * Connects a SwipeRefreshLayout to a PageAdapter over a PagedRequest: a pull refreshes the data
 * source, and each load finish stops the spinner after the superclass has handled it.
 */
package com.obletix.sanshi.adapter.recycle;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.obletix.sanshi.request.PagedRequest;

/**
 * <p>PageAdapter refreshed by a <code>SwipeRefreshLayout</code></p>
 *
 * @param <T>       Bean
 * @param <P>       PagedRequest
 * @param <H>       BaseHolder
 */
public abstract class SwipeRefreshPageAdapter<T, P extends PagedRequest<T>, H extends BaseHolder>
		extends PageAdapter<T, P, H> implements SwipeRefreshLayout.OnRefreshListener {

	private P pageParser;
	private SwipeRefreshLayout swipeLayout;

	public SwipeRefreshPageAdapter(SwipeRefreshLayout swipeLayout, P pageParser) {
		this(swipeLayout, pageParser, null);
	}

	public SwipeRefreshPageAdapter(SwipeRefreshLayout swipeLayout, P pageParser, View emptyView) {
		super(swipeLayout.getContext(), emptyView, pageParser);
		this.swipeLayout = swipeLayout;
		this.swipeLayout.setOnRefreshListener(this);
		this.pageParser = pageParser;
	}

	@Override
	public void onRefresh() {
		// A pull is honoured when no page load is running, or when the request's page number is
		// zero or below even while one is.
		if (!isLoading() || pageParser.getPageNum() <= 0) {
			getDataSource().refresh();
		}
	}

	@Override
	public void onLoadFinishObserver() {
		super.onLoadFinishObserver();

		swipeLayout.setRefreshing(false);
	}
}
