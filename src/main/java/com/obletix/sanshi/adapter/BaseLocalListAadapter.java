/*
 * Extends BaseLocalAdapter with a RecyclerView that it keeps. The constructor stores the view,
 * applies the list animation through initRecyclerView, then attaches itself as the view's adapter.
 * Subclasses can override initRecyclerView, and onRequestComplete does nothing here.
 */
package com.obletix.sanshi.adapter;

import android.support.v7.widget.RecyclerView;

import com.obletix.sanshi.adapter.recycle.BaseLocalAdapter;
import com.obletix.sanshi.request.ListRequest2;
import com.obletix.sanshi.util.AppUtils;

import java.util.List;

public abstract class BaseLocalListAadapter<T, P extends ListRequest2<T>,
        H extends RecyclerView.ViewHolder> extends BaseLocalAdapter<T, P, H> {
    private RecyclerView recyclerView;

    public BaseLocalListAadapter(RecyclerView recyclerView, P provider) {
        super(provider);
        this.recyclerView = recyclerView;
        initRecyclerView();
        recyclerView.setAdapter(this);
    }

    protected void initRecyclerView() {
        AppUtils.setListAnimation(recyclerView);
    }

    @Override
    public void onRequestComplete(List<T> data) {
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
