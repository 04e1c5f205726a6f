/*
 * Reuses SummaryAdapter's patient rows for the pre-summary list and changes only the text of each
 * row's forward button.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.request.PatientListRequest;

public class PreSummaryAdapter<P extends PatientListRequest> extends SummaryAdapter {

    public PreSummaryAdapter(Context context, PatientListRequest request) {
        super(context, request);
    }

    @Override
    public BaseHolder createItemHolder(ViewGroup parent, int viewType) {
        return createPatientHolder(parent, viewType);
    }

    @Override
    public PatientHolder createPatientHolder(ViewGroup parent, int viewType) {
        PatientHolder holder = super.createPatientHolder(parent, viewType);
        holder.forwardView.setText("去总结");
        return holder;
    }

}
