/*
 * Body composition comparison list. It loads items through BodyDetectItemRequest, saves each
 * comparison under "body_detect_history", opens BodyDetectCompareActivity for a selection and
 * opens BodyDetectHistoryActivity for past comparisons.
 */
package com.obletix.sanshi.concrete.patient.patient.compare.list;

import android.content.Context;
import android.content.Intent;

import com.obletix.sanshi.bean.BaseCompareItem;
import com.obletix.sanshi.concrete.patient.patient.compare.detail.BodyDetectCompareActivity;
import com.obletix.sanshi.concrete.patient.patient.compare.history.BodyDetectHistoryActivity;
import com.obletix.sanshi.request.BodyDetectItemRequest;
import com.obletix.sanshi.request.CompareItemListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 人体成分检查对比页面
 */
public class BodyDetectCompareListActivity extends BaseCompareListActivity {

    /**
     * Builds on the base intent, so the record id travels under "id" and is checked in initView.
     */
    public static Intent createBodyDetectCompareListIntent(Context context, int recordId) {
        Intent intent = BaseCompareListActivity.createIntent(recordId);
        intent.setClass(context, BodyDetectCompareListActivity.class);
        return intent;
    }

    @Override
    protected CompareItemListRequest createDataSource() {
        return new BodyDetectItemRequest(getRecordId());
    }

    @Override
    protected String getHistoryKey() {
        // Must match the key BodyDetectHistoryActivity passes to CompareHistoryCache, or saved
        // entries won't show there.
        return "body_detect_history";
    }

    @Override
    protected String getCompareName() {
        // Passed with the selection into each saved CompareHistory as its name.
        return "人体成分分析数据对比";
    }

    @Override
    public void openHistory() {
        startActivity(BodyDetectHistoryActivity.createBodyDetectHistoryIntent(this, getRecordId()));
    }

    @Override
    protected void openCompareDetail(List<BaseCompareItem> host) {
        // The selection is copied into a new ArrayList, separate from the list held by the
        // CompareHistory being saved on the background thread.
        ArrayList<BaseCompareItem> all = new ArrayList<>(host);
        startActivity(BodyDetectCompareActivity.newIntent(this, getRecordId(), all));
    }
}
