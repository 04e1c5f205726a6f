/*
 * Lists appointments from an AppointmentListRequest as rows with a number, a status, the service
 * time, the user name and an avatar. createItemHolder gives each row a fixed id, sets this adapter
 * as its click listener and hides the instruction line. bindAppointment tags the row with its
 * appointment under common_data. onClick matches the row id and passes the tagged appointment to
 * the inherited listener.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.PageAdapter;
import com.obletix.sanshi.bean.Appointment;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.AppointmentListRequest;
import com.obletix.sanshi.util.AppHelper;

import java.util.Locale;

public class BaseAppointmentAdapter extends PageAdapter implements View.OnClickListener {
    public BaseAppointmentAdapter(@android.support.annotation.NonNull Context context, AppointmentListRequest request) {
        super(context, request);
    }

    @Override
    public BaseAppointmentHolder createItemHolder(ViewGroup parent, int type) {
        BaseAppointmentHolder holder = new BaseAppointmentHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.base_appointment_item_layout, parent, false));
        // The fixed id is what onClick's switch matches; without it a row click would fall through
        // and report nothing.
        holder.itemView.setId(R.id.container_id);
        holder.itemView.setOnClickListener(this);

        // Hidden once at creation; bindAppointment never shows it again, so it stays hidden on
        // every row.
        holder.instructionView.setVisibility(View.GONE);
        return holder;
    }

    public void bindAppointment(BaseAppointmentHolder holder, Appointment appointment, int position) {
        holder.itemView.setTag(R.id.common_data, appointment);
        holder.numberView.setText(String.format(Locale.CHINA, "预约号: %1$s",
                appointment.getNumber()));
        // The status text comes from the request's status, not from the appointment, so all rows
        // of one list show the same status; the cast needs the data source to be the
        // AppointmentListRequest given to the constructor.
        holder.statusView.setText(AppHelper.getWorkStatusText(((AppointmentListRequest) getDataSource()).getStatus()));
        holder.timeView.setText(String.format(Locale.CHINA, "服务时间 : %1$s",
                appointment.getTime()));
        holder.userNameView.setText(String.format(Locale.CHINA, "预约人 : %1$s",
                appointment.getUserName()));
        ImageLoader2.getInstance().loadImage(appointment.getAvatar(), R.drawable.place_holder, holder.avatarView);
    }

    @Override
    public void bindItem(BaseHolder holder, Object data, int position) {
        bindAppointment((BaseAppointmentHolder) holder, (Appointment) data, position);
    }

    @Override
    public void onClick(View v) {
        // The tag is read before the id check; a row bound with no appointment yields null, and
        // the click is dropped.
        Appointment appointment = (Appointment) v.getTag(R.id.common_data);
        switch (v.getId()) {
            case R.id.container_id:
                if (listener != null && appointment != null) {
                    listener.onItemClick(appointment);
                }
                break;
        }
    }

    static class BaseAppointmentHolder extends BaseHolder {
        TextView numberView;
        TextView statusView;
        TextView timeView;
        TextView userNameView;
        TextView instructionView;
        ImageView avatarView;

        public BaseAppointmentHolder(View itemView) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.common_number);
            statusView = (TextView) itemView.findViewById(R.id.common_status);
            timeView = (TextView) itemView.findViewById(R.id.time_id);
            userNameView = (TextView) itemView.findViewById(R.id.name);
            instructionView = (TextView) itemView.findViewById(R.id.instruction);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
        }
    }
}
