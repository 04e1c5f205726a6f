/*
 * Connects an empty-state recycler adapter to a list request. The constructor adds the adapter as
 * a request listener. Intermediate results go to the onLoaded hook, and the completed result
 * replaces all items through updateItems; reload starts a new request.
 */
package com.obletix.sanshi.adapter.recycle;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.obletix.sanshi.request.ListRequest2;
import com.obletix.sanshi.request.ListenableRequest;

import java.util.List;

public abstract class LocalAdapter<T, P extends ListRequest2<T>, H extends BaseHolder> extends EmptyRecyclerAdapter<T, H> implements
        ListenableRequest.Listener {

    private P dataSource;

    @Override
    public void onRequest(Object data) {
        // The raw listener type delivers Object, so the data is cast to the item list; onLoaded
        // does nothing unless overridden.
        onLoaded((List<T>) data);
    }

    @Override
    public void onRequestComplete(Object data) {
        updateItems((List<T>) data);
    }

    public LocalAdapter(Context context, @Nullable View headerView, P dataSource,
                        List<T> items) {
        super(context, headerView, items);
        dataSource.addListener(this);
        this.dataSource = dataSource;
    }

    @Override
    public void onPreRequest() {

    }

    public void updateItems(List<T> items) {
        setItems(items);
    }

    public void onLoaded(List<T> items) {

    }

    public void reload() {
        dataSource.startRequest();
    }

    public P getDataSource() {
        return dataSource;
    }
}
