/*
 * Extends the base appointment row for visit appointments. After the base class fills the common
 * fields, it rewrites the number, status, time and user-name views with visit-specific text. The
 * time view shows the visitor name followed by the title as a small white-on-green badge built
 * from spans.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.obletix.sanshi.R;
import com.obletix.sanshi.bean.Appointment;
import com.obletix.sanshi.bean.VisitAppointment;
import com.obletix.sanshi.request.AppointmentListRequest;
import com.obletix.sanshi.request.VisitAppointmentListRequest;
import com.obletix.sanshi.util.AppHelper;

import java.util.Locale;

public class VisitAppointmentAdapter extends BaseAppointmentAdapter {

    public VisitAppointmentAdapter(@NonNull Context context, VisitAppointmentListRequest params) {
        super(context, params);
    }

    @Override
    public void bindAppointment(BaseAppointmentHolder holder, Appointment app, int position) {
        super.bindAppointment(holder, app, position);
        // The cast expects every item in this list to be a VisitAppointment.
        VisitAppointment appointment = (VisitAppointment) app;
        holder.numberView.setText(String.format(Locale.CHINA,"拜访时间: %1$s", appointment.getNumber()));
        // The status text comes from the request's status filter, not from the appointment, so
        // every row in one list shows the same status.
        holder.statusView.setText(AppHelper.getWorkStatusText(((AppointmentListRequest)getDataSource()).getStatus()));
        SpannableStringBuilder builder = new SpannableStringBuilder(appointment.getVisitName());

        builder.append(" ");
        // start marks where the badge begins, after the separating space, and the title is padded
        // by a space on each side. For example, name "Li" and title "Dr" give "Li  Dr " with start
        // 3, so the three spans cover " Dr " (indices 3 to 7).
        int start = builder.length();
        builder.append(" ").append(appointment.getTitle()).append(" ");
        builder.setSpan(new BackgroundColorSpan(ContextCompat.getColor(getContext(), R.color.green_color)), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.WHITE), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(0.8F), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.timeView.setText(builder);
        holder.userNameView.setText(String.format(Locale.CHINA,"医院 : %1$s", appointment.getHospital()));
    }
}
