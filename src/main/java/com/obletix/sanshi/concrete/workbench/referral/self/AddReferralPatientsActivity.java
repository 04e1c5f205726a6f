/*
 * First of a three-step flow for choosing the patients to refer. `PatientAdapter` loads the
 * grouped patients into an expandable list and reports every selection change.
 * `onSelectionChanged` shows the count and stores the selection array as a tag on `selectedView`.
 * The next button reads that tag back and passes the patients as a list to the `onNextStep` hook,
 * which does nothing here. The search button opens `SearchPatientActivity2` for a result, and the
 * returned patient is toggled in the adapter. Tapping a patient row opens that patient's main
 * screen instead of selecting it.
 */
package com.obletix.sanshi.concrete.workbench.referral.self;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.PatientAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.concrete.patient.patient.PatientMainActivity;
import com.obletix.sanshi.request.PatientGroupWithAllRequest;
import com.obletix.sanshi.widget.NavigationStepLayout;

import java.util.ArrayList;

/**请求其他医生会诊*/
@InitTitle(b = R.string.title_add_referral)
public class AddReferralPatientsActivity extends LoadingActivity implements View.OnClickListener,
        PatientAdapter.OnItemClickListener, PatientAdapter.OnSelectionListener {

    /**
     * Matched in `onActivityResult` to tell the search result apart from other results.
     */
    public static final int REQUEST_SEARCH_PATIENT = 101;

    private PatientAdapter patientAdapter;
    protected ImageView avatarView;
    protected TextView selectedView;

    @Override
    protected void initView(Bundle saveInstance) {
        super.initView(saveInstance);
        setContentView(R.layout.add_referral_layout);
        findViewById(R.id.common_next).setOnClickListener(this);
        addNavigationStep((FrameLayout) findViewById(R.id.common_frame_layout));

        findViewById(R.id.common_search).setOnClickListener(this);
        this.selectedView = (TextView) findViewById(R.id.common_selected);
        this.avatarView = (ImageView) findViewById(R.id.avatar);

        // `createAdapter` is an overridable hook for the list source; both listeners are
        // registered before `refresh()` begins loading.
        this.patientAdapter = createAdapter((ExpandableListView) findViewById(R.id.common_expand));
        patientAdapter.setSelectionListener(this);
        patientAdapter.setOnItemClickListener(this);
        patientAdapter.refresh();
    }

    protected PatientAdapter createAdapter(ExpandableListView patientView) {
        return new PatientAdapter(new PatientGroupWithAllRequest(), patientView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_search:
                startActivityForResult(new Intent(this, SearchPatientActivity2.class), REQUEST_SEARCH_PATIENT);
                break;
            case R.id.common_next: {
                SparseArray<Patient> selected;
                // The selection exists only as this view tag; before the first selection change
                // there is no tag, so an empty array is used and the button does nothing.
                Object tag = selectedView.getTag(R.id.common_data);
                if (tag instanceof SparseArray) {
                    selected = (SparseArray<Patient>) tag;
                } else {
                    selected = new SparseArray<>();
                }
                // Patients are copied in key order. For example, with patients selected under keys
                // 40 and 12, the list is [patient 12, patient 40], and two items reach
                // `onNextStep`.
                int size = selected.size();
                if (size > 0) {
                    ArrayList<Patient> items = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        items.add(selected.get(selected.keyAt(i)));
                    }
                    onNextStep(items);
                }
            }
            break;
        }
    }

    /**
     * Empty hook; subclasses decide what the next step does with the chosen patients.
     */
    protected void onNextStep(ArrayList<Patient> items) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; the search screen returns the whole `Patient` parcelable
        // under the key "patientId".
        if (resultCode == Activity.RESULT_OK) {
            Patient patient;
            switch (requestCode) {
                case REQUEST_SEARCH_PATIENT:
                    patient = data.getParcelableExtra("patientId");
                    if (patient != null) {
                        patientAdapter.togglePatientSelection(patient);
                    }
                    break;
            }
        }
    }

    @Override
    public void onSelectionChanged(Patient currentPatient, SparseArray<Patient> selection) {
        // Shows the count, e.g. "已选择 ： 3", and keeps the live array reference for the next button
        // to read.
        selectedView.setText("已选择 ： ".concat(String.valueOf(selection.size())));
        selectedView.setTag(R.id.common_data, selection);
    }

    @Override
    public void onItemClick(Patient patient) {
        startActivity(PatientMainActivity.createIntent(this, patient.getId()));
    }

    protected void addNavigationStep(FrameLayout rootLayout) {
        NavigationStepLayout stepLayout = new NavigationStepLayout(this);
        stepLayout.setId(R.id.common_navigation_id);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; step index 0 highlights the
        // first of the three labels.
        rootLayout.addView(stepLayout, -1, -2);
        stepLayout.updateSteps(0, getString(R.string.hint_referral37), getString(R.string.hint_referral38),
                getString(R.string.hint_referral39));
    }
}
