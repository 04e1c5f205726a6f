/*
 * Single-choice patient list whose groups stay collapsed after data loads, because the
 * expandAllGroups hook that PatientAdapter.setData calls does nothing here.
 */
package com.obletix.sanshi.adapter;

import android.widget.ExpandableListView;

import com.obletix.sanshi.bean.PatientGroup;
import com.obletix.sanshi.request.PatientGroupListRequest2;

import java.util.List;

public class NoGroupPatientAdapter extends SinglePatientAdapter {

    public NoGroupPatientAdapter(PatientGroupListRequest2 request,
                                 ExpandableListView listView) {
        super(request, listView);
    }

    @Override
    protected void expandAllGroups(List<PatientGroup> list) {
        // groups are not expanded automatically
    }
}
