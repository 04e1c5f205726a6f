/*
 * Shows the chosen patients as a row of avatar images, one per item in its own list. The list can
 * be grown or shrunk one patient at a time or replaced whole, and each change redraws every item.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.imageLoader.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class SelectedPatientAdapter extends RecyclerView.Adapter {
    private List<Patient> patients;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPatient((SelectedPatientHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SelectedPatientAdapter(List<Patient> patients, Context context) {
        super();
        // A null list becomes an empty one, so getItemCount and addPatient work from the start.
        this.patients = patients == null ? new ArrayList<Patient>() : patients;
        this.context = context;
    }

    public SelectedPatientHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's context.
        View rowView = LayoutInflater.from(context).inflate(R.layout.item_patient_avator, parent, false);
        return new SelectedPatientHolder(rowView);
    }

    /**
     * From position 6 on, the default avatar is set directly, which also replaces any image left
     * by a recycled holder.
     */
    public void bindPatient(SelectedPatientHolder holder, int position) {
        // only the first six avatars are loaded
        if (position < 6)
            ImageLoader2.getInstance().display(patients.get(position).getHeadIcon(), R.drawable.rc_ext_realtime_default_avatar, holder.avatarView);
        else
            holder.avatarView.setImageResource(R.drawable.rc_ext_realtime_default_avatar);
    }

    @Override
    public int getItemCount() {
        // Reads the current list, so it follows whichever list setPatients installed last.
        return patients.size();
    }

    /**
     * Adds to the list the adapter holds, which is the caller's own list when a non-null one was
     * passed in.
     */
    public void addPatient(Patient patient) {
        this.patients.add(patient);
        notifyDataSetChanged();
    }

    /**
     * List.remove drops only the first element equal to the patient, and does nothing if there is
     * none.
     */
    public void removePatient(Patient patient) {
        this.patients.remove(patient);
        notifyDataSetChanged();
    }

    /**
     * Takes the new list as it is, without the null check the constructor makes.
     */
    public void setPatients(List<Patient> patients) {
        this.patients=patients;
        notifyDataSetChanged();
    }

    static class SelectedPatientHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;

        public SelectedPatientHolder(View itemView) {
            super(itemView);
            this.avatarView = (ImageView) itemView.findViewById(R.id.common_image_view);
        }
    }

}
