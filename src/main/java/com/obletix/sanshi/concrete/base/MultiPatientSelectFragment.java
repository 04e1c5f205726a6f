/*
 * Shows a grouped patient list for multiple selection, with a running count and a next button.
 * PatientAdapter loads data from PatientGroupListRequest2 and reports each change to
 * onSelectionChanged, which updates the count and tags the next button with the patient just
 * changed. Pressing next hands the adapter's full selected list to the host activity, if the host
 * implements OnPatientsChosenListener.
 */
package com.obletix.sanshi.concrete.base;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.PatientAdapter;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.fragment.BaseFragment;
import com.obletix.sanshi.request.PatientGroupListRequest2;

import java.util.List;
import java.util.Locale;

public class MultiPatientSelectFragment extends BaseFragment
    implements View.OnClickListener, PatientAdapter.OnSelectionListener {

  private TextView countView;
  private PatientAdapter presenter;
  private View nextView;
  private OnPatientsChosenListener listener12;

  public interface OnPatientsChosenListener {

    void onPatientsChosen(List<Patient> patient);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // If the host does not implement the interface, the listener stays null and the next button
    // does nothing.
    if (context instanceof OnPatientsChosenListener) {
      this.listener12 = (OnPatientsChosenListener) context;
    }
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup root,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.multi_select_patient_layout, null);
    countView = (TextView) v.findViewById(R.id.common_count);
    ExpandableListView listView = (ExpandableListView) v.findViewById(R.id.common_expand);
    presenter = new PatientAdapter(new PatientGroupListRequest2(), listView);
    presenter.setSelectionListener(this);
    presenter.refresh();
    nextView = v.findViewById(R.id.common_next);
    nextView.setOnClickListener(this);
    return v;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
       case R.id.common_next:
         // The tag only acts as a guard: it is null until the first selection change, so next is
         // ignored before any pick. The list passed on comes from the adapter, not from the tag.
         Patient patient = (Patient) v.getTag(R.id.common_data);
         if(patient != null && listener12 != null){
           listener12.onPatientsChosen(presenter.getSelectedPatientList());
         }
         break;
      default:
        break;
    }
  }

  @Override
  public void onSelectionChanged(Patient patient,SparseArray<Patient> allSelected) {
    // For example, two picks show "已选择 ：2".
    countView.setText(String.format(Locale.CHINA, "已选择 ：%1$d", allSelected.size()));
    nextView.setTag(R.id.common_data, patient);
  }
}
