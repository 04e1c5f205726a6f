/*
 * Lists new patients through a NewPatientAdapter fed by a PatientListRequest2, with the activity
 * as the adapter's selection listener. The adapter is built once in initView but reloads on every
 * onResume, so coming back from a patient's page shows fresh data. Tapping a row opens
 * NewPatientMainActivity for that patient's id.
 */
package com.obletix.sanshi.concrete.patient;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.adapter.NewPatientAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.concrete.patient.patient.NewPatientMainActivity;
import com.obletix.sanshi.request.PatientListRequest2;
import com.obletix.sanshi.widget.DividerDecoration;

@InitTitle(b = R.string.new_patient2)
public class NewPatientsActivity extends CustomTitleBarActivity implements NewPatientAdapter.PatientSelectListener {

    private NewPatientAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.new_patient_layout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerDecoration(
                this, 1, R.color.common_line_color, R.dimen.dim_0_5dp));
        // The adapter is created here so it exists before onResume calls loadData on it.
        adapter = new NewPatientAdapter(this, new PatientListRequest2());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        // Reloading here, rather than once in initView, picks up changes made on screens opened
        // from this list.
        super.onResume();
        adapter.loadData();
    }

    @Override
    public void onPatientSelected(Patient patient) {
        Intent intent = NewPatientMainActivity.createIntent(this, patient.getId());
        startActivity(intent);
    }
}
