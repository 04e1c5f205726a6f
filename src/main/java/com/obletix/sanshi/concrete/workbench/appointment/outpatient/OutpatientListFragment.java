/*
 * One page of outpatient appointments filtered by a list type. The type travels in the fragment
 * arguments and selects both the list request and the adapter.
 */
package com.obletix.sanshi.concrete.workbench.appointment.outpatient;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.obletix.sanshi.adapter.BaseAppointmentAdapter;
import com.obletix.sanshi.adapter.HandleAppointmentAdapter;
import com.obletix.sanshi.concrete.workbench.base.appointment.fragment.BaseAppointListFragment;
import com.obletix.sanshi.request.AppointmentListRequest;

public class OutpatientListFragment extends BaseAppointListFragment {
    private int listType;


    public static OutpatientListFragment newInstance(int type) {

        OutpatientListFragment fragment = new OutpatientListFragment();
        Bundle args = new Bundle(1);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Missing arguments or a missing key fall back to 11. createPresenter and createAdapter
        // both read listType, so they rely on onAttach having run first.
        listType = getArguments() != null ? getArguments().
                getInt("type", 11) : 11;
    }

    @NonNull
    @Override
    public AppointmentListRequest createPresenter() {
        // The first argument, 1, is the same value OutpatientTabActivity.getTabType returns.
        return new AppointmentListRequest(1, listType);
    }


    @NonNull
    @Override
    public BaseAppointmentAdapter createAdapter(AppointmentListRequest presenter) {
        // Type 11 gets HandleAppointmentAdapter; every other type uses the base class's adapter.
        return listType == 11 ?
                new HandleAppointmentAdapter(getContext(), presenter) :
                super.createAdapter(presenter);

    }
}
