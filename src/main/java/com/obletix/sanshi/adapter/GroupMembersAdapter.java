/*
 * Displays patients as avatars with a delete badge, keeping a sentinel Patient with id -1, drawn
 * as a plus icon, in the base adapter's list. The constructor and setItems both append that
 * sentinel to the incoming list, while getPatients and the select callback copy the list and strip
 * it, so callers receive patients only. Tapping an avatar whose id is zero or below reports the
 * current patients to the SelectListener. Tapping a delete badge removes that patient, redraws,
 * and then notifies the DeleteListener.
 */
package com.obletix.sanshi.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.imageLoader.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class GroupMembersAdapter extends BaseRecycleAdapter implements View.OnClickListener {

    static class PatientHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        View deleteView;

        public PatientHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.common_image_view);
            deleteView = itemView.findViewById(R.id.common_delete);
        }
    }

    /**
     * ADD_ID is a compile-time constant, so its value is already available to this initialiser
     * even though it is declared below.
     */
    private Patient addPatient = new Patient(ADD_ID);
    public static final int ADD_ID = -1;

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position, Object patient) {
        bindPatient(((PatientHolder) viewHolder), position, ((Patient) patient));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * A capacity of 1 fits the sentinel that the next constructor adds.
     */
    public GroupMembersAdapter() {
        this(new ArrayList<Object>(1));
    }

    /**
     * The caller's list itself receives the sentinel, so it must be mutable.
     */
    public GroupMembersAdapter(List patients) {
        super(patients);
        patients.add(addPatient);
    }

    public PatientHolder createHolder(ViewGroup parent, int viewType) {
        PatientHolder holder = new PatientHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_member_item_layout, parent, false));
        holder.avatarView.setOnClickListener(this);
        holder.deleteView.setOnClickListener(this);
        return holder;
    }

    /**
     * The badge is INVISIBLE rather than GONE for the sentinel, so it keeps its space and the plus
     * tile lines up with the others. Only ids above -1 show it: 0 shows the badge, -1 hides it.
     */
    public void bindPatient(PatientHolder holder, int position, Patient patient) {
        if (patient.getId() == ADD_ID) {
            holder.avatarView.setImageResource(R.drawable.plus_ic);
        } else {
            ImageLoader2.getInstance().loadImage(patient.getHeadIcon(), R.drawable.place_holder, holder.avatarView);
        }
        holder.avatarView.setTag(R.id.common_data, patient);
        holder.deleteView.setTag(R.id.common_data, patient);
        holder.deleteView.setVisibility(
                (patient.getId() > ADD_ID) ? View.VISIBLE : View.INVISIBLE
        );
    }

    @Override
    public void onClick(View v) {
        Patient patient = (Patient) v.getTag(R.id.common_data);
        if (patient == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.common_image_view:
                // Ids of zero or below pass, which includes the sentinel at -1; avatars with
                // positive ids do nothing when tapped.
                if (patient.getId() <= 0) {
                    if (selectListener != null) {
                        ArrayList<Patient> patients = new ArrayList<>(getItems());
                        patients.remove(addPatient);
                        selectListener.onSelectionChanged(patients);
                    }
                }
                break;
            case R.id.common_delete:
                // Removing by object means the row's bind position plays no part.
                getItems().remove(patient);
                notifyDataSetChanged();
                if (deleteListener != null) {
                    deleteListener.onPatientDelete(patient);
                }
                break;
        }
    }

    public List<Patient> getPatients() {
        List<Patient> patients = new ArrayList<>(getItems());
        patients.remove(addPatient);
        return patients;
    }

    @Override
    public void setItems(List newItems) {
        // The sentinel is appended to newItems before the base receives it, so newItems must be
        // non-null and mutable.
        newItems.add(addPatient);
        super.setItems(newItems);
    }

    private SelectListener selectListener;

    private DeleteListener deleteListener;

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface SelectListener {
        void onSelectionChanged(ArrayList<Patient> patients);
    }

    public interface DeleteListener {
        void onPatientDelete(Patient patient);
    }
}
