/*
 * Shows patients in a RecyclerView through BaseRecycleAdapter, with avatar, name, stage, remark,
 * gender icon, age and time. Each row carries its Patient as a tag, and any click on a row passes
 * that Patient to the PatientClickListener set through setListener.
 */
package com.obletix.sanshi.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.util.AppHelper;

import java.util.Locale;

public class SearchPatientAdapter extends BaseRecycleAdapter implements View.OnClickListener {
    private PatientClickListener patientClickListener;

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, Object data) {
        bindPatient((PatientHolder) holder, position, (Patient) data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPatientHolder(parent, viewType);
    }

    public PatientHolder createPatientHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.patient_item_layout, parent, false);
        PatientHolder holder = new PatientHolder(itemView);
        // The whole row takes clicks, and onClick does not check the view id.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    public void bindPatient(PatientHolder holder, int position, Patient data) {
        // Stored on the row so onClick can find the patient without using the position.
        holder.itemView.setTag(R.id.common_data, data);
        holder.nameView.setText(data.getName() == null ? "" : data.getName());
        holder.periodView.setText(AppHelper.getStageName(data.getPeriodCode()));
        holder.remarkView.setText(data.getRemark() == null ? "" : data.getRemark());
        // Gender 1 shows the male icon; any other value shows the female icon.
        holder.genderView.setCompoundDrawablesWithIntrinsicBounds(data.getGender() == 1 ? R.drawable.ic_male : R.drawable.ic_female, 0, 0, 0);
        // Formats the age as a number followed by the age suffix, so age 28 shows "28" before it.
        holder.ageView.setText(String.format(Locale.CHINA, "%1$d岁", data.getAge()));
        holder.timeView.setText(data.getTime() == null ? "" : data.getTime());
        ImageLoader2.getInstance().display(data.getHeadIcon(), R.drawable.place_holder, holder.avatarView);
    }

    @Override
    public void onClick(View v) {
        // A view without a tag gives null, and the click is then ignored.
        Patient patient = (Patient) v.getTag(R.id.common_data);
        if (patient != null && patientClickListener != null)
            this.patientClickListener.onPatientClick(patient);
    }

    public void setListener(PatientClickListener listener) {
        this.patientClickListener = listener;
    }

    /**
     * Extends RecyclerView.ViewHolder directly and looks up every view once, when the holder is
     * created.
     */
    static class PatientHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView remarkView;
        TextView periodView;
        TextView genderView;
        TextView ageView;
        TextView timeView;

        public PatientHolder(View itemView) {
            super(itemView);
            this.avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            this.remarkView = (TextView) itemView.findViewById(R.id.common_remark);
            this.periodView = (TextView) itemView.findViewById(R.id.common_period);
            this.nameView = (TextView) itemView.findViewById(R.id.name);
            this.genderView = (TextView) itemView.findViewById(R.id.common_gender);
            this.ageView = (TextView) itemView.findViewById(R.id.common_age);
            this.timeView = (TextView) itemView.findViewById(R.id.time_id);
        }
    }

    public interface PatientClickListener {
        void onPatientClick(Patient patient);
    }
}
