/*
 * Shows the history of body composition comparisons, read from entries stored under
 * "body_detect_history" for the record id that the base class holds. A tapped entry reopens its
 * stored item list in the body detect comparison detail screen.
 */
package com.obletix.sanshi.concrete.patient.patient.compare.history;

import android.content.Context;
import android.content.Intent;

import com.obletix.sanshi.bean.CompareHistory;
import com.obletix.sanshi.concrete.patient.patient.compare.detail.BodyDetectCompareActivity;
import com.obletix.sanshi.request.CompareHistoryCache;

/**
 * 人体成分组成分析历史记录页面
 */
public class BodyDetectHistoryActivity extends BaseCompareHistoryActivity {

    /**
     * Adds this class as the target of the base intent, so the record id travels under "id".
     */
    public static Intent createBodyDetectHistoryIntent(Context context, int recordId) {
        Intent intent = BaseCompareHistoryActivity.createIntent(recordId);
        intent.setClass(context, BodyDetectHistoryActivity.class);
        return intent;
    }

    @Override
    protected CompareHistoryCache createRequest(int recordId) {
        // BodyDetectCompareListActivity saves under this same key, so comparisons saved there
        // appear here.
        return new CompareHistoryCache(recordId, "body_detect_history");
    }

    @Override
    public void onItemClick(CompareHistory entity) {
        openBodyDetectDetail(entity);
    }

    public void openBodyDetectDetail(CompareHistory compareHistory) {
        // The entry's stored item list is opened again as a comparison for the same record.
        startActivity(BodyDetectCompareActivity.newIntent(this, getRecordId(), compareHistory.getList()));
    }
}
