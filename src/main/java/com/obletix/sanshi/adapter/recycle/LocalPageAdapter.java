/*
 * Pages items from a paged list holder into a paging recycler adapter. When the parent asks for
 * more, onLoadMore passes the current data count, the page size and the last item to the
 * subclass's loadPage. Each completed request appends a page, ends the load-more state and
 * notifies listeners. A page shorter than the page size records the total in lastPageSize, and
 * refresh clears everything, resets the holder and requests again.
 */
package com.obletix.sanshi.adapter.recycle;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.obletix.sanshi.request.ListenableRequest;
import com.obletix.sanshi.request.PagedListHolder;

import java.util.List;

/**
 * 提交事件
 */
public abstract class LocalPageAdapter<T, P extends PagedListHolder<T>, H extends BaseHolder>
        extends RecyclePageAdapter<T, H> implements ListenableRequest.Listener {

    private P dataSource;
    /**
     * -1 until a short page arrives; after that it holds the item count at that moment.
     */
    private int lastPageSize = -1;
    private final int pageSize;


    @Override
    public void onRequest(Object data) {
        onEmptyPage((List<T>) data);
    }

    @Override
    public void onRequestComplete(Object data) {
        appendPage((List<T>) data);
    }

    public LocalPageAdapter(@NonNull Context context, P DataSource) {
        this(context, null, DataSource);
    }

    public LocalPageAdapter(@NonNull Context context, @Nullable View footerView, P DataSource) {
        super(context, footerView);
        this.pageSize = DataSource.getPageSize();
        this.dataSource = DataSource;
        DataSource.addListener(this);
    }

    @Override
    protected void onLoadMore(int loadedCount, int scrollDelta) {
        int offset = getDataCount();
        // The last loaded item, or null for the first page, lets loadPage continue after it.
        T lastItem = offset > 0 ? getItems().get(offset - 1) : null;
        loadPage(offset, dataSource.getPageSize(), lastItem, dataSource);
    }

    protected abstract void loadPage(int offset, int count, @Nullable T lastItem, P pagedListHolder);


    @Override
    public void onPreRequest() {

    }

    public void onEmptyPage(List<T> items) {
        // do nothing
    }

    public void appendPage(List<T> items) {
        List<T> currentItems = getItems();
        int oldSize = currentItems.size();
        currentItems.addAll(items);
        // With a page size of 20, pages of 20, 20 and 7 give lastPageSize 47.
        if (items.size() < pageSize) {
            // last page
            lastPageSize = currentItems.size();
        }
        notifyItemRangeInserted(oldSize + (hasHeader() ? 2 : 1), items.size());
        finishLoadMore();
        notifyListeners();
    }

    @Override
    protected boolean hasMoreData() {
        // True only when a short page has been seen and the item count still equals the count
        // recorded then.
        return lastPageSize > 0 && getItems().size() == lastPageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public P getDataSource() {
        return dataSource;
    }

    public void refresh() {
        // The reset runs first, so old rows are cleared and lastPageSize is back at -1 before new
        // data arrives.
        resetPages();
        dataSource.startRequest();
    }

    public void resetPages() {
        int count = getItems().size();
        getItems().clear();
        notifyItemRangeRemoved(0, count);
        lastPageSize = -1;
        // The holder is reset after the local list is cleared, and then onReset lets subclasses
        // adjust it.
        dataSource.reset();
        onReset(dataSource);

    }

    protected void onReset(P DataSource) {

    }

}
