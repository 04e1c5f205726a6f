/*
 * Keeps DoctorListAdapter's doctor selection to one doctor by emptying it before each toggle.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.util.SparseArray;

import com.obletix.sanshi.bean.BaseDoctor;
import com.obletix.sanshi.request.DoctorListRequest;

public class SingleChoiceDoctorListAdapter extends DoctorListAdapter {

    public SingleChoiceDoctorListAdapter(Context context, DoctorListRequest request) {
        super(context, request);
    }

    @Override
    protected void toggleSelection(BaseDoctor model, SparseArray<BaseDoctor> selectedDoctors) {
        // The base toggle therefore sees an empty selection, so any earlier choice is dropped
        // before it handles the tapped doctor.
        selectedDoctors.clear();
        super.toggleSelection(model, selectedDoctors);
    }
}
