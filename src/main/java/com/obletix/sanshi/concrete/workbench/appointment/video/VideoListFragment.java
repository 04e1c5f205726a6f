/*
 * Builds one video appointment list tab. newInstance stores the status code in the fragment
 * arguments under "type", and createPresenter reads it back to build the list request. When the
 * arguments or the key are missing, the code falls back to 11.
 */
package com.obletix.sanshi.concrete.workbench.appointment.video;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.obletix.sanshi.concrete.workbench.base.appointment.fragment.BaseAppointListFragment;
import com.obletix.sanshi.request.AppointmentListRequest;

/**
 * One video list tab; the adapter comes from the base class.
 */
public class VideoListFragment extends BaseAppointListFragment {
    public static VideoListFragment newInstance(int type) {
        VideoListFragment fragment = new VideoListFragment();
        // Capacity 1 because the bundle only ever holds the type code.
        Bundle bundle = new Bundle(1);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public AppointmentListRequest createPresenter() {
        int type = getArguments() != null ? getArguments().getInt("type", 11) : 11;
        // 2 is the VIDEO code of AppHelper.getVisitTypeCode.
        return new AppointmentListRequest(2, type);
    }
}
