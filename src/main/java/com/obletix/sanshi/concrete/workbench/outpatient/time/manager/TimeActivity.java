/*
 * Shows the time schedule of one doctor whose id and name arrive as intent extras built by
 * createIntent. The screen finishes straight away without a positive id; otherwise every day tab
 * is a DoctorTimeTabFragment for that doctor, and the doctor id is reported as the session id.
 */
package com.obletix.sanshi.concrete.workbench.outpatient.time.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.concrete.workbench.outpatient.time.base.OutPatientTimeActivity;

@InitTitle(b = R.string.time_hint0)
public class TimeActivity extends OutPatientTimeActivity {

    private int doctorId;

    private String doctorName;

    public static Intent createIntent(Context context, int doctor, String name) {
        Intent intent = new Intent(context, TimeActivity.class);
        intent.putExtra("id", doctor);
        intent.putExtra("name", name);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        this.doctorId = getIntent().getIntExtra("id", 0);
        this.doctorName = getIntent().getStringExtra("name");
        // A missing name becomes "", so DoctorTimeTabFragment skips its custom hint.
        if (doctorName == null) {
            doctorName = "";
        }
        if (doctorId <= 0) {
            // An id of 0 or below, including a missing extra, shows a toast and closes the screen.
            displayToast(R.string.require_id);
            finish();
        }
    }

    @Override
    protected Fragment getFragment(String tag) {
        // The tag is ignored; each call builds a new tab bound to the same doctor.
        return DoctorTimeTabFragment.newInstance(doctorId, doctorName);
    }

    @Override
    protected int getSessionId() {
        return doctorId;
    }

}
