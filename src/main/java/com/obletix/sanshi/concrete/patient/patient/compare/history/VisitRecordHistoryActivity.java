/*
 * Shows the history of visit record comparisons, read from entries stored under
 * "visit_record_history" for the record id that the base class holds. A tapped entry reopens its
 * stored item list in the visit comparison detail screen.
 */
package com.obletix.sanshi.concrete.patient.patient.compare.history;

import android.content.Context;
import android.content.Intent;

import com.obletix.sanshi.bean.CompareHistory;
import com.obletix.sanshi.concrete.patient.patient.compare.detail.VisitCompareActivity;
import com.obletix.sanshi.request.CompareHistoryCache;

/**
 * 回访记录对比历史记录页面
 */
public class VisitRecordHistoryActivity extends BaseCompareHistoryActivity {

    /**
     * Adds this class as the target of the base intent, so the record id travels under "id".
     */
    public static Intent createVisitRecordHistoryIntent(Context context, int recordId) {
        Intent intent = BaseCompareHistoryActivity.createIntent(recordId);
        intent.setClass(context, VisitRecordHistoryActivity.class);
        return intent;
    }

    @Override
    protected CompareHistoryCache createRequest(int recordId) {
        // VisitCompareListActivity saves under this same key, so comparisons saved there appear
        // here.
        return new CompareHistoryCache(recordId, "visit_record_history");
    }

    @Override
    public void onItemClick(CompareHistory entity) {
        openVisitDetail(entity);
    }

    public void openVisitDetail(CompareHistory compareHistory) {
        // The entry's stored item list is opened again as a comparison for the same record.
        startActivity(VisitCompareActivity.newIntent(this, getRecordId(), compareHistory.getList()));
    }
}
