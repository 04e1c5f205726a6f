/*
 * Supplies the summarized tab of the summary list by plugging a plain SummaryAdapter over a
 * DailySummaryDoneRequest into the loading and refresh flow of SummaryFragment.
 */
package com.obletix.sanshi.concrete.workbench.summary;

import android.content.Context;

import com.obletix.sanshi.adapter.SummaryAdapter;
import com.obletix.sanshi.request.DailySummaryDoneRequest;

/**
 * 已总结
 */

public class SummaryDoneFragment extends SummaryFragment<DailySummaryDoneRequest> {

    @Override
    protected SummaryAdapter<DailySummaryDoneRequest> createAdapter(Context context) {
        return new SummaryAdapter<>(context, new DailySummaryDoneRequest());
    }
}
