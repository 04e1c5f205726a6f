/*
 * Picks patients from the grouped patient list for a group being edited. The caller's current
 * patients arrive under the "id" extra and are keyed by patient id into a SparseArray. A
 * PatientSelectAdapter treats that array as the starting selection while it loads groups through
 * PatientGroupListRequest2. Each change updates the count label, and the next button returns the
 * adapter's selected patients under the same "id" key with RESULT_OK.
 */
package com.obletix.sanshi.concrete.patient.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.adapter.PatientSelectAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.request.PatientGroupListRequest2;

import java.util.ArrayList;

@InitTitle(b = R.string.add_group_patient)
public class AddGroupMemberActivity
        extends CustomTitleBarActivity
        implements View.OnClickListener, PatientSelectAdapter.SelectionListener {

    public static Intent createIntent(Context context, ArrayList<Patient> patients) {
        Intent it = new Intent(context, AddGroupMemberActivity.class);
        it.putParcelableArrayListExtra("id", patients);
        return it;
    }

    private TextView countView;
    private PatientSelectAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.add_group_mem_layout);
        findViewById(R.id.common_next).setOnClickListener(this);
        countView = (TextView) findViewById(R.id.common_count);

        // A missing extra is treated as no preselected patients.
        ArrayList<Patient> patients = getIntent().getParcelableArrayListExtra("id");
        if (patients == null) {
            patients = new ArrayList<>(0);
        }

        // Keyed by patient id, so two entries with the same id collapse into one.
        SparseArray<Patient> selectedPatients = new SparseArray<>(patients.size());
        for (Patient patient : patients) {
            selectedPatients.put(patient.getId(), patient);
        }

        ExpandableListView listView = (ExpandableListView) findViewById(R.id.common_expand);
        adapter = new PatientSelectAdapter(selectedPatients, new PatientGroupListRequest2(), listView);
        adapter.setSelectionListener(this);
        // Shows the incoming count before the adapter reports any selection change.
        countView.setText(String.valueOf(patients.size()));
        adapter.refresh();
    }

    @Override
    public void onSelectionChanged(SparseArray<Patient> patients) {
        countView.setText(String.valueOf(patients.size()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_next:
                Intent intent = new Intent();
                // Uses the same "id" key that AddGroupActivity reads in onActivityResult.
                intent.putParcelableArrayListExtra("id", adapter.getSelectedPatients());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
