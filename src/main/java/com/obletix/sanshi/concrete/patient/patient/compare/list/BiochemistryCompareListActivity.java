/*
 * Biochemistry comparison list. It loads items through BiochemistryItemRequest, saves each
 * comparison under "biochemistry_history", opens BioChemistryCompareActivity for a selection and
 * opens ChemistryHistoryActivity for past comparisons.
 */
package com.obletix.sanshi.concrete.patient.patient.compare.list;

import android.content.Context;
import android.content.Intent;

import com.obletix.sanshi.bean.BaseCompareItem;
import com.obletix.sanshi.concrete.patient.patient.compare.detail.BioChemistryCompareActivity;
import com.obletix.sanshi.concrete.patient.patient.compare.history.ChemistryHistoryActivity;
import com.obletix.sanshi.request.BiochemistryItemRequest;
import com.obletix.sanshi.request.CompareItemListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 生化指标资料对比页面
 */
public class BiochemistryCompareListActivity extends BaseCompareListActivity {

    /**
     * Builds on the base intent, so the record id travels under "id" and is checked in initView.
     */
    public static Intent createBiochemistryCompareListIntent(Context context, int recordId) {
        Intent intent = BaseCompareListActivity.createIntent(recordId);
        intent.setClass(context, BiochemistryCompareListActivity.class);
        return intent;
    }

    @Override
    protected CompareItemListRequest createDataSource() {
        return new BiochemistryItemRequest(getRecordId());
    }

    @Override
    protected String getHistoryKey() {
        // Must match the key ChemistryHistoryActivity passes to CompareHistoryCache, or saved
        // entries won't show there.
        return "biochemistry_history";
    }

    @Override
    protected String getCompareName() {
        // Passed with the selection into each saved CompareHistory as its name.
        return "生化指标数据对比";
    }

    @Override
    public void openHistory() {
        startActivity(ChemistryHistoryActivity.createChemistryHistoryIntent(this, getRecordId()));
    }

    @Override
    protected void openCompareDetail(List<BaseCompareItem> host) {
        // The selection is copied into a new ArrayList, separate from the list held by the
        // CompareHistory being saved on the background thread.
        ArrayList<BaseCompareItem> all = new ArrayList<>(host);
        startActivity(BioChemistryCompareActivity.newIntent(this, getRecordId(), all));
    }
}
