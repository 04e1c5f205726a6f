/*
 * Shows the doctor list of DoctorListAdapter without letting rows be selected. The toggle hook is
 * emptied and the select view of every holder is hidden. Each bound row is given a fixed id and
 * its BaseDoctor as a tag, so onClick can send a row tap straight to the inherited listener3.
 * Clicks on any other id go to the base class.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.obletix.sanshi.R;
import com.obletix.sanshi.bean.BaseDoctor;
import com.obletix.sanshi.request.DoctorListRequest;

public class NoChoiceDoctorListAdapter extends DoctorListAdapter {

    public NoChoiceDoctorListAdapter(Context context, DoctorListRequest listRequest) {
        super(context, listRequest);
    }

    /**
     * Left empty, so this override does nothing and the base implementation is not run.
     */
    @Override
    protected void toggleSelection(BaseDoctor item, SparseArray<BaseDoctor> selectedSet) {
    }

    @Override
    public DoctorListAdapter.Holder createHolder(ViewGroup parent, int type) {

        // The base class builds the holder; only its select view is hidden afterwards.
        DoctorListAdapter.Holder holder = super.createHolder(parent, type);
        holder.selectView.setVisibility(View.GONE);

        return holder;
    }

    @Override
    public void bindHolder(DoctorListAdapter.Holder holder, BaseDoctor model, int position) {
        // The id and tag are set before super.bindHolder runs. onClick needs both to recognise a
        // row tap and to recover its doctor.
        holder.itemView.setId(R.id.container_id);
        holder.itemView.setTag(R.id.common_data, model);
        super.bindHolder(holder, model, position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.container_id:
                BaseDoctor doctor = (BaseDoctor) v.getTag(R.id.common_data);
                // Nothing happens if the tag is missing or listener3 is null.
                if (doctor != null && listener3 != null){
                    listener3.onDoctorSelected(doctor);
                }
                break;

            default:
                // Every id other than the row container is left to the base class's handler.
                super.onClick(v);
        }
    }
}
