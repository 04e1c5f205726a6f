/*
 * A base for transfer list tabs. It shows a vertical RecyclerView whose adapter the subclass
 * builds, loads it at once, and reloads it whenever a local broadcast with
 * ACTION_REFRESH_TRANSFER_LIST arrives. The receiver is registered in onAttach and removed in
 * onDetach.
 */
package com.obletix.sanshi.concrete.workbench.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.TransferListAdapter;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.bean.Transfer;
import com.obletix.sanshi.fragment.BaseFragment;
import com.obletix.sanshi.request.TransferListRequest;

public abstract class TransferFragment<P extends TransferListRequest> extends BaseFragment implements BaseRecycleAdapter.DataChangeListener<Transfer> {
    public static final String ACTION_REFRESH_TRANSFER_LIST = "refresh_transfer_list";
    private TransferListAdapter<P> adapter;
    /**
     * The null checks skip broadcasts that arrive after attach but before createContentView has
     * built the adapter, or while no activity is present.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() != null && adapter != null) {
                adapter.refresh();
            }
        }
    };

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.transfer_list_layout, null);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(null);
        // The adapter is created here rather than at attach time, so it exists only once the
        // content view has been built.
        recyclerView.setAdapter(adapter = createAdapter(getContext()));
        // The fragment registers itself to receive the adapter's data callbacks, such as item
        // clicks.
        adapter.addListener(this);
        adapter.refresh();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This registration is paired with the unregister in onDetach, so the receiver lives
        // exactly as long as the attachment.
        LocalBroadcastManager.getInstance(getAppManager())
                .registerReceiver(refreshReceiver, new IntentFilter(ACTION_REFRESH_TRANSFER_LIST));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LocalBroadcastManager.getInstance(getAppManager()).unregisterReceiver(refreshReceiver);
    }

    public TransferListAdapter<P> getAdapter() {
        return adapter;
    }

    protected abstract TransferListAdapter<P> createAdapter(Context c);
}
