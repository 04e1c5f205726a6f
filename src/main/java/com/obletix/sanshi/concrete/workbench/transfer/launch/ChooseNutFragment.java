/*
 * Reuses the single-doctor picker but swaps its data source, so the list that the parent fragment
 * loads and searches comes from a dietician search request instead of a doctor search request.
 */
package com.obletix.sanshi.concrete.workbench.transfer.launch;

import android.content.Context;

import com.obletix.sanshi.request.DieticianSearchRequest;
import com.obletix.sanshi.request.DoctorSearchRequest;

/**
 * Function: 选择转诊营养师
 *
 */
public class ChooseNutFragment extends SingleDoctorSelectFragment {
    public ChooseNutFragment(Context context) {
        super(context);
    }

    public ChooseNutFragment() {
    }

    @Override
    public DoctorSearchRequest createDataSource() {
        return new DieticianSearchRequest();
    }
}
