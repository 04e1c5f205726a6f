/*
 * Shows the comparable entries of one record, lets the user pick some of them, and then saves and
 * opens the comparison. initView rejects a missing or non-positive record id, then wires the
 * forward and header icon clicks and fills the list from the subclass's createDataSource. Tapping
 * forward with a non-empty selection saves it as a CompareHistory on a new thread and opens the
 * detail screen at once. The header icon opens the history screen. Subclasses supply the data
 * source, the history key, the comparison name and the two target screens.
 */
package com.obletix.sanshi.concrete.patient.patient.compare.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.adapter.BaseCompareAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.BaseCompareItem;
import com.obletix.sanshi.bean.CompareHistory;
import com.obletix.sanshi.request.CompareHistorySaver;
import com.obletix.sanshi.request.CompareItemListRequest;
import com.obletix.sanshi.widget.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料对比，基础列表页面
 */
@InitTitle(titleRes = R.string.hint_referral41, rightIconRes = R.drawable.ic_record_compare)
public abstract class BaseCompareListActivity extends CustomTitleBarActivity implements View.OnClickListener {

    /**
     * Subclass factory methods build on this intent and then set their own activity class.
     */
    public static Intent createIntent(int recordId) {
        Intent intent = new Intent();
        intent.putExtra("id", recordId);
        return intent;
    }

    private int recordId;

    private BaseCompareAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        recordId = getIntent().getIntExtra("id", 0);
        // This check covers both a missing extra (read as 0) and negative ids. The return skips
        // all view setup, so the adapter stays null in that case.
        if (recordId <= 0) {
            displayToast(R.string.require_id);
            finish();
            return;
        }
        setContentView(R.layout.base_compare_list_layout);

        findViewById(R.id.common_forward).setOnClickListener(this);
        findViewById(R.id.common_header_right_icon).setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL, R.color.common_line_color, R.dimen.dim_0_5dp));
        recyclerView.setItemAnimator(null);
        // The adapter is handed the data source, and refresh starts the fetch.
        adapter = new BaseCompareAdapter(this, createDataSource());//创建adapter
        recyclerView.setAdapter(adapter);
        adapter.refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_forward: {
                ArrayList<BaseCompareItem> selectedItems = getSelectedItems();
                // Nothing happens when no item is selected, so no empty history entry is ever
                // saved.
                if (selectedItems != null && !selectedItems.isEmpty()) {
                    // The save runs on its own thread and is not awaited, so the detail screen
                    // opens whether or not the save has finished.
                    startCompareTask(selectedItems);
                    openCompareDetail(selectedItems);
                }
                break;
            }
            case R.id.common_header_right_icon: {
                openHistory();
                break;
            }
        }
    }

    protected abstract CompareItemListRequest createDataSource();

    protected abstract void openCompareDetail(List<BaseCompareItem> host);


    public abstract void openHistory();

    public int getRecordId() {
        return recordId;
    }

    public ArrayList<BaseCompareItem> getSelectedItems() {
        return adapter.getSelectedItems();
    }

    private void startCompareTask(ArrayList<BaseCompareItem> list) {
        // The entry pairs the selected items with getCompareName and is stored under recordId and
        // getHistoryKey. The matching history activity reads it back under that same key.
        new Thread(new CompareHistorySaver(recordId, getHistoryKey(), new CompareHistory(list, getCompareName()))).start();
    }

    protected abstract String getHistoryKey();

    protected abstract String getCompareName();
}
