/*
 * Lists the saved comparison history for one record and hands a tapped entry to a subclass.
 * initView reads the record id from the "id" extra and builds the vertical RecyclerView around a
 * CompareRecordAdapter. It registers this activity as the adapter's listener, then gets a
 * CompareHistoryCache from the subclass through createRequest, listens to it and starts it. Only
 * onRequestComplete fills the adapter. Item taps arrive at onItemClick, which each subclass
 * implements to open its own detail screen.
 */
package com.obletix.sanshi.concrete.patient.patient.compare.history;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.adapter.CompareRecordAdapter;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.CompareHistory;
import com.obletix.sanshi.request.CompareHistoryCache;
import com.obletix.sanshi.request.ListenableRequest;
import com.obletix.sanshi.widget.DividerDecoration;

import java.util.List;

/**
 * 资料对比历史记录基础页面
 */
@InitTitle(titleRes = R.string.hint_referral42)
public abstract class BaseCompareHistoryActivity extends CustomTitleBarActivity
        implements BaseRecycleAdapter.DataChangeListener<CompareHistory>, ListenableRequest.Listener<List<CompareHistory>> {

    /**
     * Puts only the record id in the intent, under "id"; the subclass factory methods then set the
     * target class.
     */
    public static Intent createIntent(int recordId) {
        Intent intent = new Intent();
        intent.putExtra("id", recordId);
        return intent;
    }

    private CompareRecordAdapter adapter;

    private int recordId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // A missing extra yields 0, which is passed to createRequest as is.
        recordId = getIntent().getIntExtra("id", 0);
        setContentView(R.layout.compare_list_layout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL, R.color.common_line_color, R.dimen.dim_0_5dp));
        recyclerView.setItemAnimator(null);
        adapter = new CompareRecordAdapter();
        recyclerView.setAdapter(adapter);
        adapter.addListener(this);


        // The request starts only after the adapter exists, because onRequestComplete writes
        // straight into it.
        CompareHistoryCache biochemistryHistory = createRequest(recordId);
        biochemistryHistory.addListener(this);
        biochemistryHistory.startRequest();
    }

    /**
     * The key given to CompareHistoryCache must equal the one the matching list activity saves
     * under, or no entries are found.
     */
    protected abstract CompareHistoryCache createRequest(int recordId);


    @Override
    public void onPreRequest() {
    }

    /**
     * Cached content is ignored. The list is filled only from onRequestComplete.
     */
    @Override
    public void onRequest(List<CompareHistory> content) {

    }

    @Override
    public void onRequestComplete(List<CompareHistory> content) {
        adapter.setItems(content);
    }


    public CompareRecordAdapter getAdapter() {
        return adapter;
    }

    public int getRecordId() {
        return recordId;
    }
}
