/*
 * List fragment whose content is a vertical RecyclerView that uses the adapter a subclass supplies
 * through createAdapter. The adapter's first load starts with refresh as soon as the adapter is
 * attached.
 */
package com.obletix.sanshi.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.PageAdapter;

public abstract class BaseListFragment extends LoadingFragment {

    protected RecyclerView recyclerView;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.common_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                OrientationHelper.VERTICAL, false));
        PageAdapter adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        // A null item animator means item changes are applied without animation.
        recyclerView.setItemAnimator(null);
        adapter.refresh();
        return view;
    }

    protected abstract PageAdapter createAdapter();
}
