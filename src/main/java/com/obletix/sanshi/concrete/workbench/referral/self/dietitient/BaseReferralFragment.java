/*
 * Shared base for the dietitian's referral list tabs. It builds a vertical RecyclerView, asks the
 * subclass for its adapter, registers itself as the click listener and starts the first load.
 * While the fragment lives it also listens on the local broadcast bus for the refresh action and
 * reloads the adapter when one arrives. The receiver is registered in onViewCreated and removed in
 * onDestroy.
 */
package com.obletix.sanshi.concrete.workbench.referral.self.dietitient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.ReferralAdapter;
import com.obletix.sanshi.fragment.BaseFragment;
import com.obletix.sanshi.widget.DividerDecoration;

/**
 * 营养师端,协作转诊基本页面
 */
public abstract class BaseReferralFragment extends BaseFragment implements ReferralAdapter
        .OnReferralClickListener {
    /**
     * Action string sent through LocalBroadcastManager to make every live referral tab reload;
     * ReferralTabActivity sends it after a child flow returns RESULT_OK.
     */
    public static final String ACTION_REFRESH_REFERRAL = "refresh_referral";
    private ReferralAdapter adapter;
    private IntentFilter intentFilter = new
            IntentFilter(ACTION_REFRESH_REFERRAL);
    private BroadcastReceiver receiver = new
            BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The broadcast can reach the fragment until onDestroy unregisters it, so the
                    // reload is skipped when the fragment is detached or no adapter exists yet.
                    if (getActivity() != null && adapter != null) {
                        adapter.refresh();
                    }
                }
            };

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.referral_fragment_layout, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager
                .VERTICAL, false));
        recyclerView.addItemDecoration(new DividerDecoration(getContext(), 1,
                android.R.color.transparent, R.dimen.dim_10dp));
        // A new adapter is made for each content view, and this field is the one the receiver
        // refreshes.
        adapter = createAdapter();
        adapter.setReferralClickListener(this);
        recyclerView.setAdapter(adapter);
        // Starts the first load as soon as the list is attached; later reloads here come from the
        // refresh broadcast.
        adapter.refresh();
        return view;
    }

    /**
     * Each tab supplies its own list request and status label; the result is used at once, so it
     * must not be null.
     */
    protected abstract ReferralAdapter createAdapter();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stays registered until onDestroy, so a tab keeps reacting to refreshes while its view is
        // off-screen in the pager.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }
}
