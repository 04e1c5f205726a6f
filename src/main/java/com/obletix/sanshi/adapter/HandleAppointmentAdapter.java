/*
 * Appointment list adapter whose rows reuse the base binding but show one fixed service-time
 * label.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;

import com.obletix.sanshi.bean.Appointment;
import com.obletix.sanshi.request.AppointmentListRequest;

public class HandleAppointmentAdapter extends BaseAppointmentAdapter {

    public HandleAppointmentAdapter(@android.support.annotation.NonNull Context context, AppointmentListRequest provider) {
        super(context, provider);
    }

    @Override
    public void bindAppointment(BaseAppointmentHolder holder, Appointment item, int position) {
        super.bindAppointment(holder, item, position);
        // Runs after super, so it overwrites whatever time text the base binding wrote into this
        // view.
        holder.timeView.setText("服务时间 : 未确定");
    }
}
