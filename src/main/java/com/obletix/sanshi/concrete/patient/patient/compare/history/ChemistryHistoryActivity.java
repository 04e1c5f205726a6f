/*
 * Shows the history of biochemistry comparisons, read from entries stored under
 * "biochemistry_history" for the record id that the base class holds. A tapped entry reopens its
 * stored item list in the biochemistry comparison detail screen.
 */
package com.obletix.sanshi.concrete.patient.patient.compare.history;

import android.content.Context;
import android.content.Intent;

import com.obletix.sanshi.bean.CompareHistory;
import com.obletix.sanshi.concrete.patient.patient.compare.detail.BioChemistryCompareActivity;
import com.obletix.sanshi.request.CompareHistoryCache;

/**
 * 生化指标对比历史记录页面
 */
public class ChemistryHistoryActivity extends BaseCompareHistoryActivity {

    /**
     * Adds this class as the target of the base intent, so the record id travels under "id".
     */
    public static Intent createChemistryHistoryIntent(Context context, int recordId) {
        Intent intent = BaseCompareHistoryActivity.createIntent(recordId);
        intent.setClass(context, ChemistryHistoryActivity.class);
        return intent;
    }

    @Override
    protected CompareHistoryCache createRequest(int recordId) {
        // BiochemistryCompareListActivity saves under this same key, so comparisons saved there
        // appear here.
        return new CompareHistoryCache(recordId, "biochemistry_history");
    }

    @Override
    public void onItemClick(CompareHistory entity) {
        openChemistryDetail(entity);
    }

    public void openChemistryDetail(CompareHistory compareHistory) {
        // The entry's stored item list is opened again as a comparison for the same record.
        startActivity(BioChemistryCompareActivity.newIntent(this, getRecordId(), compareHistory.getList()));
    }
}
