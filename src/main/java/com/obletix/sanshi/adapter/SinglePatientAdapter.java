/*
 * Single-choice version of PatientAdapter that uses a different select-icon drawable. Its
 * updateSelection always leaves exactly the tapped patient selected, so tapping it again does not
 * clear it.
 */
package com.obletix.sanshi.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.request.PatientGroupListRequest2;

public class SinglePatientAdapter extends PatientAdapter {

    public SinglePatientAdapter(PatientGroupListRequest2 request, ExpandableListView view) {
        super(request, view);

    }

    @Override
    protected Object createChildHolder(View childView) {
        return buildChildHolder(childView);
    }

    @Override
    protected PatientHolder buildChildHolder(View childView) {
        PatientHolder holder = super.buildChildHolder(childView);
        holder.selectIcon.setImageResource(R.drawable.select_blue_selector);
        return holder;
    }

    /**
     * Replaces the whole map with the tapped patient. For example, with {4} selected, tapping 9
     * leaves {9}, and tapping 9 again still leaves {9}.
     */
    @Override
    protected void updateSelection(SparseArray<Patient> patients,
                                   Patient mPatient) {
        patients.clear();
        patients.put(mPatient.getId(), mPatient);
        notifyDataSetChanged();
    }

}
