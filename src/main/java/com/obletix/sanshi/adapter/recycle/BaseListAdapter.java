/*
 * Fills an empty-state recycler adapter from a JSON array request. The constructor registers the
 * adapter for the request's parse and failure events, and loadData starts the request. Each parsed
 * list replaces the current items through updateItems.
 */
package com.obletix.sanshi.adapter.recycle;

import android.content.Context;
import android.view.View;

import com.obletix.sanshi.request.JsonArrayRequest;
import com.obletix.sanshi.request.ParseSuccessListener;
import com.obletix.sanshi.request.SimpleErrorListener;

import java.util.List;

public abstract class BaseListAdapter<T, P extends JsonArrayRequest<T>, H extends BaseHolder>
        extends EmptyRecyclerAdapter<T, H> implements SimpleErrorListener, ParseSuccessListener {

    private Context context;
    private P dataSource;

    public BaseListAdapter(Context context, P dataSource) {
        this(context, dataSource, null);
    }

    public BaseListAdapter(Context context, P dataSource, View footerView) {
        // The optional view is handed to the parent as its header view, with no initial items.
        super(context, footerView, null);
        this.context = context;
        dataSource.registerParserObserver(this);
        dataSource.registerFailObserver(this);
        this.dataSource = dataSource;
    }

    @Override
    public void onParseSuccess(Object data) {
        updateItems((List<T>) data);
    }

    public void updateItems(List<T> items) {
        setItems(items);
    }


    @Override
    public void onFailSession(String errorMsg, int errorCode) {
        // Code 304 produces no toast; any other failure shows its message.
        if (errorCode != 304)
            showToast(errorMsg);

    }

    public P getDataSource() {
        return dataSource;
    }

    public void loadData() {
        dataSource.startRequest();
    }

    public Context getContext() {
        return context;
    }
}
