/*
 * Specializes the base appointment list for the doctor side. Each row's instruction line is made
 * visible when the holder is created and is then filled with the instruction text after a fixed
 * label. The status line is set from the list request's status rather than from the appointment.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.bean.Appointment;
import com.obletix.sanshi.request.AppointmentListRequest;
import com.obletix.sanshi.util.AppHelper;

import java.util.Locale;

public class DoctorAppoinmentAdapter extends BaseAppointmentAdapter {
    public DoctorAppoinmentAdapter(@android.support.annotation.NonNull Context context, AppointmentListRequest presenter1) {
        super(context, presenter1);
    }

    @Override
    public BaseAppointmentHolder createItemHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseAppointmentHolder createHolder(ViewGroup parent, int viewType) {
        // The overridden createItemHolder routes here, and this calls the base version to build
        // the holder, so the base layout is kept and only the visibility changes.
        BaseAppointmentHolder holder = super.createItemHolder(parent, viewType);
        holder.instructionView.setVisibility(View.VISIBLE);
        return holder;
    }

    @Override
    public void bindAppointment(BaseAppointmentHolder holder, Appointment item, int position) {
        super.bindAppointment(holder, item, position);

        holder.instructionView.setText(String.format(Locale.CHINA,"拜访说明: %s", item.getInstruction()));

        holder.statusView.setText(AppHelper.getWorkStatusText(((AppointmentListRequest) getDataSource()).getStatus()));
    }
}
