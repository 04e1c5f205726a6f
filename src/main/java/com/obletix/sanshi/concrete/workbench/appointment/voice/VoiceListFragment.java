/*
 * Lists the voice appointments for one status tab. The type comes from the "type" argument and
 * falls back to 11, and the plain AppointmentListRequest is built from 3 and that type.
 */
package com.obletix.sanshi.concrete.workbench.appointment.voice;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.obletix.sanshi.concrete.workbench.base.appointment.fragment.BaseAppointListFragment;
import com.obletix.sanshi.request.AppointmentListRequest;

public class VoiceListFragment extends BaseAppointListFragment {
    public static VoiceListFragment newInstance(int type) {
        VoiceListFragment fragment = new VoiceListFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public AppointmentListRequest createPresenter() {
        // If the arguments or the key are missing, 11 is used.
        int type = getArguments() != null ? getArguments().getInt("type", 11) : 11;
        return new AppointmentListRequest(3, type);
    }
}
