/*
 * Shows a single-choice doctor list as its parent does, adding a badge on rows for doctors marked
 * as cooperating.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.view.View;

import com.obletix.sanshi.bean.BaseDoctor;
import com.obletix.sanshi.request.DoctorListRequest;

public class SingleChoiceDoctorList2Adapter extends SingleChoiceDoctorListAdapter {

    public SingleChoiceDoctorList2Adapter(Context context, DoctorListRequest request) {
        super(context, request);
    }

    @Override
    public void bindHolder(DoctorListAdapter.Holder holder, BaseDoctor data, int position) {
        super.bindHolder(holder, data, position);
        // Only the exact value "是" shows the badge with its text; a null or any other value hides
        // it, so a recycled row never keeps a badge from another doctor.
        if (data.getCooperate() != null && data.getCooperate().equals("是")) {
            holder.cooperateView.setVisibility(View.VISIBLE);
            holder.cooperateView.setText("合作中");
        } else {
            holder.cooperateView.setVisibility(View.GONE);
        }
    }
}
