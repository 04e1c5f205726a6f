/*
 * Binds a list adapter to a JsonArrayRequest. The constructor registers the adapter as the
 * request's parse, load and failure observer. The refresh methods start the request after a delay
 * posted on the RecyclerView, and appendData merges incoming items into the adapter's list. When
 * the request reports load finish, onRefreshFinished runs for subclasses; failures are ignored
 * here.
 */
package com.obletix.sanshi.adapter.recycle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obletix.sanshi.request.BaseHttpRequest;
import com.obletix.sanshi.request.JsonArrayRequest;
import com.obletix.sanshi.request.ParseSuccessListener;
import com.obletix.sanshi.request.SimpleErrorListener;

import java.util.List;

public abstract class RefreshAdapter<T, P extends JsonArrayRequest<T>, H extends BaseHolder> extends EmptyRecyclerAdapter<T, H>
		implements BaseHttpRequest.LoadObserver, SimpleErrorListener, ParseSuccessListener<List<T>> {
	private RecyclerView recyclerView;
	private P parser;

	public RefreshAdapter(RecyclerView recyclerView, P parser, List<T> items, View emptyView) {
		super(recyclerView.getContext(), emptyView, items);
		this.recyclerView = recyclerView;
		this.parser = parser;
		this.parser.registerParserObserver(this);
		this.parser.registerLoadObserver(this);
		this.parser.registerFailObserver(this);
	}

	@Override
	public void onLoadFinishObserver() {
		onRefreshFinished();
	}

	@Override
	public void onFailSession(String errorMsg, int errorCode) {

	}

	public void appendData(List<T> dataList, boolean clear) {
		List<T> currentList = getItems();
		int currentSize = currentList.size();
		if (clear && currentSize > 0) {
			currentList.clear();
			// A clear on an already empty list skips this full-change notification.
			notifyDataSetChanged();
		}
		currentList.addAll(dataList);

		// Insert positions are offset by one. For example, appending 5 items to 10 existing ones
		// notifies positions 11 to 15; after a clear the range starts at 1.
		notifyItemRangeInserted(clear ? 1 : currentSize + 1, dataList.size());
		notifyListeners();
	}

	public P getParser() {
		return parser;
	}

	public void refresh() {
		refreshDelayed(200);
	}

	protected void doRefresh() {
		requestData();
	}

	public void refreshDelayed(long delayMillis) {
		if (delayMillis < 0)
			delayMillis = 0;

		// Posting on the RecyclerView runs doRefresh on the UI thread after the delay; refresh()
		// uses 200 ms.
		recyclerView.postDelayed(new Runnable() {
			@Override
			public void run() {
				doRefresh();
			}
		},delayMillis);

	}

	public void requestData() {
		parser.startRequest();
	}

	protected void onRefreshFinished() {

	}
}
