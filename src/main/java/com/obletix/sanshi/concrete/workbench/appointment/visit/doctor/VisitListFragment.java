/*
 * Builds the appointment list for one tab. newInstance stores a status code under "type",
 * createPresenter reads it back to build a VisitAppointmentRecordRequest, and createAdapter passes
 * that request to a DoctorAppoinmentAdapter.
 */
package com.obletix.sanshi.concrete.workbench.appointment.visit.doctor;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.obletix.sanshi.adapter.BaseAppointmentAdapter;
import com.obletix.sanshi.adapter.DoctorAppoinmentAdapter;
import com.obletix.sanshi.concrete.workbench.base.appointment.fragment.BaseAppointListFragment;
import com.obletix.sanshi.request.AppointmentListRequest;
import com.obletix.sanshi.request.VisitAppointmentRecordRequest;

public class VisitListFragment extends BaseAppointListFragment {

    public static VisitListFragment newInstance(int visitStatus) {
        VisitListFragment fragment = new VisitListFragment();
        Bundle arguments = new Bundle(1);
        arguments.putInt("type", visitStatus);
        fragment.setArguments(arguments);
        return fragment;
    }

    @NonNull
    @Override
    public AppointmentListRequest createPresenter() {
        // Falls back to 11, the first tab's code, when there are no arguments or no "type" entry.
        int type = getArguments() != null
                ? getArguments().getInt("type", 11)
                : 11;
        // The 4 matches the tab type returned by DoctorVisitTabActivity.
        return new VisitAppointmentRecordRequest(4, type);
    }

    @NonNull
    @Override
    public BaseAppointmentAdapter createAdapter(AppointmentListRequest presenter) {
        return new DoctorAppoinmentAdapter(getContext(), presenter);
    }
}
