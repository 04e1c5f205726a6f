/*
 * Lists the visit appointments for one status tab. The status type comes from the "type" argument
 * and falls back to 11. createPresenter builds a VisitAppointmentListRequest from 5 and that type,
 * and createAdapter wraps that request in a VisitAppointmentAdapter.
 */
package com.obletix.sanshi.concrete.workbench.appointment.visit.manager;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.obletix.sanshi.adapter.BaseAppointmentAdapter;
import com.obletix.sanshi.adapter.VisitAppointmentAdapter;
import com.obletix.sanshi.concrete.workbench.base.appointment.fragment.BaseAppointListFragment;
import com.obletix.sanshi.request.AppointmentListRequest;
import com.obletix.sanshi.request.VisitAppointmentListRequest;

public class VisitAppointListFragment extends BaseAppointListFragment {

    /**
     * Stores the tab's status type in the arguments under "type", where createPresenter reads it.
     */
    public static VisitAppointListFragment newInstance(int type) {

        VisitAppointListFragment fragment = new VisitAppointListFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public BaseAppointmentAdapter createAdapter(AppointmentListRequest request) {
        // The cast matches the type createPresenter returns; any other AppointmentListRequest
        // passed here would throw ClassCastException.
        return new VisitAppointmentAdapter(getContext(), (VisitAppointmentListRequest) request);
    }

    @NonNull
    @Override
    public AppointmentListRequest createPresenter() {
        // If the arguments or the key are missing, 11 is used.
        int type = getArguments() != null ? getArguments().getInt("type", 11) : 11;
        return new VisitAppointmentListRequest(5, type);
    }


}
