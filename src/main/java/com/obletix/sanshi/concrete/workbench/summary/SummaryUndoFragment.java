/*
 * Supplies the pending tab of the summary list, using PreSummaryAdapter over a
 * DailySummaryUndoRequest. Loading, refreshing and opening details come from SummaryFragment.
 */
package com.obletix.sanshi.concrete.workbench.summary;

import android.content.Context;

import com.obletix.sanshi.adapter.PreSummaryAdapter;
import com.obletix.sanshi.adapter.SummaryAdapter;
import com.obletix.sanshi.request.DailySummaryUndoRequest;

/**
 * 未总结
 */
public class SummaryUndoFragment extends SummaryFragment<DailySummaryUndoRequest> {

    @Override
    protected SummaryAdapter<DailySummaryUndoRequest> createAdapter(Context context) {
        return new PreSummaryAdapter<>(context, new DailySummaryUndoRequest());
    }
}
