/*
 * Patient selection list whose onPatientToggled hook from PatientSelectAdapter empties the
 * selection map it receives, whatever patient was toggled. The constructor passes its arguments
 * through unchanged.
 */
package com.obletix.sanshi.adapter;

import android.util.SparseArray;
import android.widget.ExpandableListView;

import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.request.PatientGroupListRequest2;

public class ClearingPatientAdapter extends PatientSelectAdapter {

    public ClearingPatientAdapter(SparseArray<Patient> selected, PatientGroupListRequest2 request,
                                  ExpandableListView listView) {
        super(selected, request, listView);

    }

    @Override
    protected void onPatientToggled(SparseArray<Patient> selected,
                                    Patient patient) {
        selected.clear();
    }

}
