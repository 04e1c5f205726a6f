/*
 * Adds scroll-triggered paging to the empty-view adapter. A last-item footer and a loading footer
 * are inflated into the empty-view layout, and holder attach and detach callbacks decide when to
 * ask the subclass for more data. Attaching records the holder's adapter position. The next detach
 * compares it with the detached position in checkLoadMore, which sets the loading flag, shows the
 * loading footer and calls onLoadMore. The subclass calls finishLoadMore once its data arrives.
 */
package com.obletix.sanshi.adapter.recycle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obletix.sanshi.R;

public abstract class RecyclePageAdapter<T, H extends BaseHolder> extends EmptyRecyclerAdapter<T, H> {
	/**
	 * Both footers stay null until setupEmptyView runs, yet bindFooter, isFooterVisible,
	 * checkLoadMore and finishLoadMore all dereference them.
	 */
	private View lastItemFooter;
	private View loadingFooter;
	private Context context;
	/**
	 * Bound to the main looper, so postTask work runs on the UI thread whatever thread calls
	 * finishLoadMore.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	private int lastPosition;         //最近附着的条目位置
	private boolean loading;

	public RecyclePageAdapter(@NonNull Context context) {
		this(context, null);
	}

	public RecyclePageAdapter(@NonNull Context context, @Nullable View emptyView) {
		super(context, emptyView, null);
		this.context = context;
	}

	@Override
	protected void bindFooter(HeaderFooterAdapter.FooterHolder holder) {
		updateFooterVisibility(lastItemFooter);
		super.bindFooter(holder);
	}

	/**
	 * 该条目是否显示
	 */
	@Override
	public boolean isFooterVisible() {
		return lastItemFooter.getVisibility() == View.VISIBLE ||
				loadingFooter.getVisibility() == View.VISIBLE ||
				super.isFooterVisible();
	}

	@Override
	public void onViewAttachedToWindow(H holder) {
		onHolderAttached(holder);
	}

	@Override
	public void onViewDetachedFromWindow(H holder) {
		onHolderDetached(holder);
	}

	public void onHolderAttached(BaseHolder holder) {
		super.onViewAttachedToWindow((H) holder);

		lastPosition = holder.getAdapterPosition();
	}

	public void onHolderDetached(BaseHolder holder) {
		super.onViewDetachedFromWindow((H) holder);

		checkLoadMore(lastPosition, holder.getAdapterPosition());
	}

	protected void checkLoadMore(int lastPosition, int currentPosition) {
		int delta = Math.abs(currentPosition - lastPosition);
		// Worked case: with getItemCount() 25, getExtraCount() 2, last attached 21 and detached
		// 11, delta is 10 and 25 - 2 - 2 - 10 is 11, so loading starts. This also needs no load
		// running and hasMoreData() returning false.
		if (!isLoading() && delta > 1 && delta - 1 != getItemCount() && !hasMoreData() && currentPosition == getItemCount() - 2 - getExtraCount() - delta) {
			startLoading();
			if (loadingFooter.getVisibility() != View.VISIBLE)
				loadingFooter.setVisibility(View.VISIBLE);
			onLoadMore(getDataCount(), delta);
		}
	}

	public Context getContext() {
		return context;
	}

	public boolean isLoading() {
		return loading;
	}

	protected final void startLoading() {
		loading = true;
	}

	protected final void stopLoading() {
		loading = false;
	}

	protected final void finishLoadMore() {
		postTask(new Runnable() {
			@Override
			public void run() {
				if (loadingFooter.getVisibility() != View.GONE)
					loadingFooter.setVisibility(View.GONE);
			}
		});
		// The flag is cleared at once, while the footer is only hidden on a later main-loop pass.
		stopLoading();
	}

	protected void postTask(Runnable task) {
		handler.post(task);
	}

	protected void postTaskDelayed(Runnable task, long delayMillis) {
		handler.postDelayed(task, delayMillis);
	}

	protected View createLoadingFooter(Context context) {
		// Inflated without a parent; setupEmptyView supplies match-parent width and wrap-content
		// height when adding it.
		return LayoutInflater.from(context).inflate(R.layout.loading_footer_layout, null);
	}

	protected View createLastItemFooter(Context context) {
		return LayoutInflater.from(context).inflate(R.layout.last_item_footer_layout, null);
	}

	@Override
	protected void setupEmptyView(FrameLayout layout) {
		super.setupEmptyView(layout);

		layout.addView(lastItemFooter = createLastItemFooter(layout.getContext()), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.addView(loadingFooter = createLoadingFooter(layout.getContext()), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lastItemFooter.setVisibility(View.GONE);
		loadingFooter.setVisibility(View.GONE);
	}

	protected void updateFooterVisibility(View footer) {
		// Visible only while hasMoreData() is true and at least one data item exists; otherwise
		// GONE, taking no space.
		footer.setVisibility(hasMoreData() && getDataCount() > 0 ? View.VISIBLE : View.GONE);
	}

	protected abstract void onLoadMore(int loadedCount, int scrollDelta);

	protected abstract boolean hasMoreData();
}
