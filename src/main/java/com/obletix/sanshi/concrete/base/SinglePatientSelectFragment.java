/*
 * Lets the user pick one patient from a list and confirm the choice with a next button.
 * createContentView builds a NoGroupPatientAdapter over the request returned by createDataSource,
 * which subclasses override to change where patients come from. Each selection fills the avatar
 * and name preview, reveals the next-step area and stores the patient as a tag on the next button.
 * Pressing next passes the tagged patient to the host activity, if the host implements
 * OnPatientChosenListener.
 */
package com.obletix.sanshi.concrete.base;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.NoGroupPatientAdapter;
import com.obletix.sanshi.adapter.PatientAdapter;
import com.obletix.sanshi.adapter.SinglePatientAdapter;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.fragment.BaseFragment;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.PatientGroupListRequest2;
import com.obletix.sanshi.request.PatientSearchRequest;

public class SinglePatientSelectFragment extends BaseFragment
    implements View.OnClickListener, PatientAdapter.OnSelectionListener {

  private ImageView avatarView;
  private TextView nameView;
  /**
   * Protected so subclasses can drive it; the search subclass, for example, calls searchPatients
   * on it.
   */
  protected SinglePatientAdapter adapter;
  private View nextView;
  private View nextStepView;
  private OnPatientChosenListener listener13;

  public interface OnPatientChosenListener {

    void onPatientChosen(Patient patient);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof OnPatientChosenListener) {
      this.listener13 = (OnPatientChosenListener) context;
    }
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup root,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.single_select_patient_layout, null);
    avatarView = (ImageView) v.findViewById(R.id.avatar);
    nameView = (TextView) v.findViewById(R.id.name);
    ExpandableListView listView = (ExpandableListView) v.findViewById(R.id.common_expand);
    // createDataSource is called here, during view creation, so an override takes effect on the
    // first refresh.
    adapter = new NoGroupPatientAdapter(createDataSource(), listView);
    adapter.setSelectionListener(this);
    adapter.refresh();
    nextView = v.findViewById(R.id.common_next);
    nextView.setOnClickListener(this);
    nextStepView=v.findViewById(R.id.ll_next_step);
    return v;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.common_next:
        // The tag is null until a patient has been selected, so a tap before any selection does
        // nothing. A host without the listener interface gets nothing either.
        Patient patient = (Patient) v.getTag(R.id.common_data);
        if (patient != null && listener13 != null) {
          listener13.onPatientChosen(patient);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Default data source for the list. The hook is called once each time the view is created.
   */
  protected PatientGroupListRequest2 createDataSource() {
    return new PatientSearchRequest();
  }

  @Override
  public void onSelectionChanged(Patient patient, SparseArray<Patient> allSelected) {
    nextStepView.setVisibility(View.VISIBLE);
    // allSelected is not used, so the preview always shows the patient from the latest callback. A
    // null name is shown as empty text.
    ImageLoader2.getInstance().displayImage(patient.getHeadIcon(), R.drawable.place_holder, avatarView);
    nameView.setText(patient.getName() == null ? "" : patient.getName());
    nextView.setTag(R.id.common_data, patient);
  }
}
