/*
 * Base class for the summary list tabs. A subclass supplies the adapter and its request. This
 * class builds the divided vertical list, loads it once the view exists and reloads it whenever a
 * REFRESH_ACTION local broadcast arrives. A forward tap on a patient opens SummaryDetailActivity
 * for that patient's id, and that activity sends REFRESH_ACTION after a save, so the open tabs
 * reload.
 */
package com.obletix.sanshi.concrete.workbench.summary;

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
import com.obletix.sanshi.adapter.SummaryAdapter;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.concrete.workbench.summary.detail.SummaryDetailActivity;
import com.obletix.sanshi.fragment.BaseFragment;
import com.obletix.sanshi.request.PatientListRequest;
import com.obletix.sanshi.widget.DividerDecoration;

public abstract class SummaryFragment<P extends PatientListRequest> extends BaseFragment implements SummaryAdapter.ForwardListener {
    /**
     * Broadcast action name shared with SummaryDetailActivity, which sends it after each
     * successful save.
     */
    public static final String REFRESH_ACTION = "refresh_summary";
    private SummaryAdapter<P> adapter;
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered in onAttach, before createContentView assigns the
            // adapter, so a broadcast can arrive while adapter is still null.
            if (getActivity() != null && adapter != null) {
                adapter.loadData();
            }
        }
    };

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.summary_layout, null);
        RecyclerView recycledView = (RecyclerView) contentView.findViewById(R.id.recycle_view);
        recycledView.addItemDecoration(new DividerDecoration(getContext(), LinearLayoutManager.VERTICAL, R.color.common_line_color, R.dimen.dim_0_5dp));
        recycledView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycledView.setItemAnimator(null);
        // Subclass hook. The adapter must exist before onViewCreated calls loadData on it.
        adapter = createAdapter(getContext());
        adapter.setOnForwardListener(this);
        recycledView.setAdapter(adapter);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter.loadData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered for the whole time the fragment is attached, not just while its view exists,
        // and removed again in onDetach.
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, new IntentFilter(REFRESH_ACTION));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onForward(Patient patient) {
        //跳转到详情界面
        startActivity(SummaryDetailActivity.createIntent(getContext(), patient.getId()));
    }

    /**
     * Called each time the content view is created. The returned adapter decides which request
     * backs the list.
     */
    protected abstract SummaryAdapter<P> createAdapter(Context context);

    public SummaryAdapter<P> getAdapter() {
        return adapter;
    }
}
