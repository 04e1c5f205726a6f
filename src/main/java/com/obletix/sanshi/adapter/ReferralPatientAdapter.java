/*
 * Shows referral patients in a list fed by a ReferralPatientListRequest and keeps a selection of
 * them by patient id. Each row and its select box carry the ReferralPatient as a tag, and onClick
 * reads that tag back to decide what to do. A tap on the select box replaces the selection with
 * that one patient, redraws every row so the boxes match, and reports the change to the
 * PatientSelectListener. A tap elsewhere on the row goes to the item listener inherited from
 * BaseListAdapter. getSelectedPatients returns the current selection as a list.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.BaseListAdapter;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.bean.ReferralPatient;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.ReferralPatientListRequest;
import com.obletix.sanshi.util.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReferralPatientAdapter extends BaseListAdapter implements View.OnClickListener {
    /**
     * Selected patients keyed by ReferralPatient.getId(), so the same patient cannot be held
     * twice; bindPatient reads it to set each box's selected state.
     */
    private SparseArray<ReferralPatient> selectedPatients = new SparseArray<>();
    /**
     * Set through setListener; it may stay null, and onClick checks for that before calling it.
     */
    private PatientSelectListener selectListener;

    public ReferralPatientAdapter(Context context, ReferralPatientListRequest request) {
        super(context, request);
    }

    @Override
    public void bindItem(BaseHolder holder, Object data, int position) {
        bindPatient((ReferralPatientHolder) holder, (ReferralPatient) data, position);
    }

    @Override
    public BaseHolder createItemHolder(ViewGroup parent, int viewType) {
        return createPatientHolder(parent, viewType);
    }

    /**
     * Both the row and its select box send clicks to this adapter, and onClick tells them apart by
     * view id.
     */
    public ReferralPatientHolder createPatientHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_patient_item_layout, parent, false);
        ReferralPatientHolder holder = new ReferralPatientHolder(itemView);
        holder.itemView.setOnClickListener(this);
        holder.selectBox.setOnClickListener(this);
        return holder;
    }

    /**
     * Tags both clickable views with the item so onClick can find it without using the position,
     * then fills the row from the nested Patient.
     */
    public void bindPatient(ReferralPatientHolder holder, ReferralPatient data, int position) {
        holder.itemView.setTag(R.id.common_data, data);
        holder.selectBox.setTag(R.id.common_data, data);
        // Set on every bind, so a recycled row never keeps the box state of the patient it showed
        // before.
        holder.selectBox.setSelected(selectedPatients.get(data.getId()) != null);
        Patient patient = data.getPatient();

        ImageLoader2.getInstance().display(patient.getHeadIcon(), R.drawable.rc_ext_realtime_default_avatar, holder.avatarView);
        holder.nameView.setText(patient.getName() == null ? "" : patient.getName());
        holder.periodView.setText(AppHelper.getStageName(patient.getPeriodCode()));
        holder.remarkView.setText(patient.getRemark() == null ? "" : patient.getRemark());
        // Gender 1 shows the male icon; any other value, such as 2 or 0, shows the female icon.
        holder.genderView.setCompoundDrawablesWithIntrinsicBounds(patient.getGender() == 1 ? R.drawable.ic_male : R.drawable.ic_female, 0, 0, 0);
        holder.ageView.setText(String.format(Locale.CHINA, "%1$d岁", patient.getAge()));
        holder.timeView.setText(patient.getTime() == null ? "" : patient.getTime());
    }

    @Override
    public void onClick(View v) {
        // Views bound without a tag give null and are ignored.
        ReferralPatient model = (ReferralPatient) v.getTag(R.id.common_data);
        if (model == null)
            return;
        // The row's id comes from ReferralPatientHolder, which sets it to container_id, and the
        // box is found by common_selected.
        switch (v.getId()) {
            case R.id.common_selected:
                // only one patient can be selected at a time
                selectSingle(selectedPatients, model);
                if (selectListener != null) {
                    // The listener gets the adapter's own map, so later taps change what it holds.
                    selectListener.onPatientSelected(model, selectedPatients);
                }
                break;
            case R.id.container_id:
                if (listener != null)
                    listener.onItemClick(model);
                break;
            default:
                break;
        }
    }

    /**
     * Clears the map before adding, so after a tap on id 12 the map holds only id 12;
     * notifyDataSetChanged redraws every row to clear the other boxes.
     */
    protected void selectSingle(SparseArray<ReferralPatient> selectedPatients, ReferralPatient model) {
        selectedPatients.clear();
        selectedPatients.put(model.getId(), model);
        notifyDataSetChanged();
    }

    /**
     * Adds the patient if its id is absent and removes it if present, so two taps on id 7 leave
     * the map without 7.
     */
    protected void toggleSelection(SparseArray<ReferralPatient> selectedPatients, ReferralPatient model) {
        if (selectedPatients.get(model.getId()) == null) {
            selectedPatients.put(model.getId(), model);
        } else selectedPatients.delete(model.getId());
        notifyDataSetChanged();
    }

    /**
     * Copies the values in SparseArray key order, which is ascending id, into a new list of the
     * same size.
     */
    public List<ReferralPatient> getSelectedPatients() {
        int size = selectedPatients.size();
        List<ReferralPatient> patients = new ArrayList<>(size);
        for (int i = 0; i < size; ++i) patients.add(selectedPatients.get(selectedPatients.keyAt(i)));
        return patients;
    }

    public void setListener(PatientSelectListener listener) {
        this.selectListener = listener;
    }

    static class ReferralPatientHolder extends BaseHolder {
        ImageView avatarView;
        TextView nameView;
        View selectBox;
        TextView remarkView;
        TextView periodView;
        TextView genderView;
        TextView ageView;
        TextView timeView;

        public ReferralPatientHolder(View itemView) {
            super(itemView);
            // Gives the row the id that onClick matches for row taps.
            itemView.setId(R.id.container_id);
            this.selectBox = itemView.findViewById(R.id.common_selected);
            this.avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            this.remarkView = (TextView) itemView.findViewById(R.id.common_remark);
            this.periodView = (TextView) itemView.findViewById(R.id.common_period);
            this.nameView = (TextView) itemView.findViewById(R.id.name);
            this.genderView = (TextView) itemView.findViewById(R.id.common_gender);
            this.ageView = (TextView) itemView.findViewById(R.id.common_age);
            this.timeView = (TextView) itemView.findViewById(R.id.time_id);
        }
    }

    /**
     * Told of every select-box tap, with the tapped patient and the whole selection.
     */
    public interface PatientSelectListener {
        void onPatientSelected(ReferralPatient patient, SparseArray<ReferralPatient> selected);
    }
}
