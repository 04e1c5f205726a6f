/*
 * Binds a recycler adapter to a list request. The constructor adds the adapter as a listener,
 * reload starts the request, and a completed request replaces all items with the delivered list.
 */
package com.obletix.sanshi.adapter.recycle;

import android.support.v7.widget.RecyclerView;

import com.obletix.sanshi.request.ListRequest2;
import com.obletix.sanshi.request.ListenableRequest;

import java.util.List;

/**
 * 可以嵌入提交事件的 Adapter
 */
public abstract class BaseLocalAdapter<T, P extends ListRequest2<T>, H extends RecyclerView.ViewHolder>
        extends BaseRecycleAdapter<T, H> implements ListenableRequest.Listener<List<T>> {

    private P dataSource;

    public BaseLocalAdapter(P DataSource) {
        this(DataSource, null);
    }

    public BaseLocalAdapter(P DataSource, List<T> items) {
        super(items);
        DataSource.addListener(this);
        this.dataSource = DataSource;
    }

    /**
     * The pre-request and intermediate callbacks do nothing here, so only completion changes the
     * items.
     */
    @Override
    public void onPreRequest() {

    }

    @Override
    public void onRequest(List<T> data) {
    }

    @Override
    public void onRequestComplete(List<T> data) {
        setItems(data);
    }

    public void reload() {
        dataSource.startRequest();
    }

    public P getDataSource() {
        return dataSource;
    }
}
