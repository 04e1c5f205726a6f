/*
 * Lets the user pick several patients from a grouped, expandable list while a horizontal strip
 * shows the current picks. The initial picks arrive as a parcelable list extra and are copied into
 * a SparseArray keyed by patient id, which is handed to PatientSelectCallbackAdapter. The adapter
 * reports each pick and unpick through SelectionCallback, and this activity then redraws the list,
 * updates the strip and shows the count on the confirm button. Tapping confirm passes
 * selectedPatients to onConfirm, an empty hook for subclasses.
 */
package com.obletix.sanshi.concrete.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.PatientSelectCallbackAdapter;
import com.obletix.sanshi.adapter.SelectedPatientAdapter;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.concrete.workbench.lesson.launch_lesson.LessonChoicePatientActivity;
import com.obletix.sanshi.request.GroupWithAllPatienceRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MultiPatientSelectActivity extends LoadingActivity
    implements View.OnClickListener, PatientSelectCallbackAdapter.SelectionCallback{

  public static final String PATIENT_LIST_EXTRA = "patient_list";
  /**
   * 1 << 4 equals 16.
   */
  public static final int REQUEST_CODE = 1<<4;
  private RecyclerView patientRecyclerView;  // 选中的病人列表
  private ExpandableListView expandableListView;
  private TextView confirmView;
  private PatientSelectCallbackAdapter presenter;
  /**
   * Keyed by Patient.getId(), so two patients with the same id collapse into one entry.
   */
  private SparseArray<Patient> selectedPatients;
  private SelectedPatientAdapter selectedAdapter;

  /**
   * The intent targets LessonChoicePatientActivity. A null list is replaced by an empty one, so
   * the extra is always present.
   */
  public static Intent createIntent(Context context, ArrayList<Patient> patients){
    Intent intent = new Intent(context, LessonChoicePatientActivity.class);
    if(patients != null) {
      intent.putParcelableArrayListExtra(PATIENT_LIST_EXTRA, patients);
    }else{
      intent.putParcelableArrayListExtra(PATIENT_LIST_EXTRA, new ArrayList<Patient>());
    }
    return intent;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    setContentView(R.layout.activity_lesson_choose_patient);
    patientRecyclerView = (RecyclerView) findViewById(R.id.common_list_view);
    patientRecyclerView.setLayoutManager(
        new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    confirmView = (TextView) findViewById(R.id.common_header_right_text);
    confirmView.setVisibility(View.VISIBLE);
    confirmView.setText("确认");
    confirmView.setTextColor(getResources().getColor(R.color.red2));
    // Resource id 0 clears the header button's background.
    confirmView.setBackgroundResource(0);
    confirmView.setOnClickListener(this);
    expandableListView = (ExpandableListView) findViewById(R.id.common_expand);
    List<Patient> patients = getIntent().getParcelableArrayListExtra(PATIENT_LIST_EXTRA);
    selectedPatients = new SparseArray<>();
    // Without the extra, no strip adapter is created. selectedAdapter then stays null, and the
    // callbacks below skip the strip.
    if(patients != null) {
      for (Patient patient : patients) {
        selectedPatients.put(patient.getId(), patient);
      }
      selectedAdapter = new SelectedPatientAdapter(patients, this);
      patientRecyclerView.setAdapter(selectedAdapter);
    }
    // The same SparseArray instance is passed in, so the presenter and onConfirm start from the
    // same initial picks.
    presenter = new PatientSelectCallbackAdapter(selectedPatients,
        new GroupWithAllPatienceRequest(), expandableListView);
    presenter.setCountListener(this);
    presenter.refresh();
  }

  /**
   * Redraws the expandable list first, then adds the patient to the strip if it exists, then shows
   * the new count.
   */
  @Override
  public void onPatientSelected(Patient patient, SparseArray<Patient> patients) {
    presenter.notifyDataSetChanged();
    if(selectedAdapter != null) {
      selectedAdapter.addPatient(patient);
    }
    updateConfirmText(patients);
  }

  @Override
  public void onPatientDeselected(Patient patient, SparseArray<Patient> patients) {
    presenter.notifyDataSetChanged();
    if(selectedAdapter != null) {
      selectedAdapter.removePatient(patient);
    }
    updateConfirmText(patients);
  }

  /**
   * Uses the size of the callback's array, so three picks give "确认(3)"; Locale.CHINA fixes the
   * digit formatting. Until the first callback, the button shows only the plain "确认" set in
   * initView.
   */
  private void updateConfirmText(SparseArray<Patient> patients){
    confirmView.setText(String.format(Locale.CHINA, "确认(%d)", patients.size()));
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
       case R.id.common_header_right_text:
         onConfirm(selectedPatients);
         break;
      default:
        break;
    }
  }

  /**
   * Empty here. Subclasses override it to act on the picks, which are keyed by patient id.
   */
  protected void onConfirm(SparseArray<Patient> patients){

  }
}
