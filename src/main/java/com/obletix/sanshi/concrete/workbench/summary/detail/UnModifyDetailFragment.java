/*
 * A read-only variant of InitSummaryDetailFragment that hides the commit and edit buttons and
 * keeps every field disabled, both after the view is created and after a parse result with method
 * code 86 has been handled.
 */
package com.obletix.sanshi.concrete.workbench.summary.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.obletix.sanshi.request.ParseResult;

import org.threeten.bp.LocalDate;

public class UnModifyDetailFragment extends InitSummaryDetailFragment {
    /**
     * The patient id and date go into the arguments under "patientId" and "time", with the date
     * stored as a Serializable.
     */
    public static InitSummaryDetailFragment newInstance2(int patientId, LocalDate time) {
        InitSummaryDetailFragment f = new UnModifyDetailFragment();
        Bundle args = new Bundle();
        args.putInt("patientId", patientId);
        args.putSerializable("time", time);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The superclass runs first, so the read-only state set here overrides its setup.
        super.onViewCreated(view, savedInstanceState);
        commitView.setVisibility(View.GONE);
        setFieldsEnabled(false);
        editView.setVisibility(View.GONE);
    }

    @Override
    public void onParseSuccess(Object object, int method, ParseResult parseResult) {
        // For method 86, the read-only state is applied again after the superclass has handled the
        // result.
        super.onParseSuccess(object, method, parseResult);
        switch (method) {
            case 86:
                commitView.setVisibility(View.GONE);
                setFieldsEnabled(false);
                break;
        }
    }
}
