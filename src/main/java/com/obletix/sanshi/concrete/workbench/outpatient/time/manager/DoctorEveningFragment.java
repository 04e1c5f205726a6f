/*
 * Evening slot list tied to one doctor. newInstance stores the doctor id in the arguments under
 * "id", and getClinicId reads it back, returning 0 if the key is absent.
 */
package com.obletix.sanshi.concrete.workbench.outpatient.time.manager;

import android.os.Bundle;

import com.obletix.sanshi.concrete.workbench.outpatient.time.base.EveningFragment;

public class DoctorEveningFragment extends EveningFragment {

    public static DoctorEveningFragment newInstance(int doctorId) {
        DoctorEveningFragment fragment = new DoctorEveningFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt("id", doctorId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getClinicId() {
        return getArguments().getInt("id", 0);
    }

}
