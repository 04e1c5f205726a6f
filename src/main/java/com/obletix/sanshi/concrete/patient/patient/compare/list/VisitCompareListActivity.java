/*
 * Visit record comparison list. It loads items through VisitRecordDateRequest, saves each
 * comparison under "visit_record_history", opens VisitCompareActivity for a selection and opens
 * VisitRecordHistoryActivity for past comparisons.
 */
package com.obletix.sanshi.concrete.patient.patient.compare.list;

import android.content.Context;
import android.content.Intent;

import com.obletix.sanshi.bean.BaseCompareItem;
import com.obletix.sanshi.concrete.patient.patient.compare.detail.VisitCompareActivity;
import com.obletix.sanshi.concrete.patient.patient.compare.history.VisitRecordHistoryActivity;
import com.obletix.sanshi.request.CompareItemListRequest;
import com.obletix.sanshi.request.VisitRecordDateRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 回访记录对比列表页面
 */
public class VisitCompareListActivity extends BaseCompareListActivity {

    /**
     * Builds on the base intent, so the record id travels under "id" and is checked in initView.
     */
    public static Intent createVisitCompareListIntent(Context context, int recordId) {
        Intent intent = BaseCompareListActivity.createIntent(recordId);
        intent.setClass(context, VisitCompareListActivity.class);
        return intent;
    }

    @Override
    protected CompareItemListRequest createDataSource() {
        return new VisitRecordDateRequest(getRecordId());
    }

    @Override
    protected String getHistoryKey() {
        // Must match the key VisitRecordHistoryActivity passes to CompareHistoryCache, or saved
        // entries won't show there.
        return "visit_record_history";
    }

    @Override
    protected String getCompareName() {
        // Passed with the selection into each saved CompareHistory as its name.
        return "回访记录数据对比";
    }

    @Override
    public void openHistory() {
        startActivity(VisitRecordHistoryActivity.createVisitRecordHistoryIntent(this, getRecordId()));
    }

    @Override
    protected void openCompareDetail(List<BaseCompareItem> host) {
        // The selection is copied into a new ArrayList, separate from the list held by the
        // CompareHistory being saved on the background thread.
        ArrayList<BaseCompareItem> all = new ArrayList<>(host);
        startActivity(VisitCompareActivity.newIntent(this, getRecordId(), all));
    }
}
