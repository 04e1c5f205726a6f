/*
 * Paged list of today's appointments still awaiting handling, loaded through PageAdapter with a
 * TodayAppointmentStatisticsRequest. Each row shows the appointer's avatar, a "预约人" name line and
 * a coloured label for the appointment type. A tap hands that row's bean to the adapter's
 * listener.
 */
package com.obletix.sanshi.concrete.workbench.appointment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.PageAdapter;
import com.obletix.sanshi.bean.AppointmentTodayBean;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.TodayAppointmentStatisticsRequest;

import java.util.Locale;

public class AppointmentItemUnhandleAdapter extends PageAdapter<AppointmentTodayBean, TodayAppointmentStatisticsRequest, AppointmentItemUnhandleAdapter.UnhandleHolder> implements View.OnClickListener {
	public AppointmentItemUnhandleAdapter(@NonNull Context context, TodayAppointmentStatisticsRequest request) {
		super(context, request);
	}

	@Override
	public UnhandleHolder createItemHolder(ViewGroup parent, int viewType) {
		return new UnhandleHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_appointment_unhandle, parent, false));
	}

	@Override
	public void bindItem(UnhandleHolder unhandleHolder, AppointmentTodayBean item, int position) {
		unhandleHolder.bindAppointment(item);
		// The default avatar resource is passed alongside the URL for display by ImageLoader2.
		ImageLoader2.getInstance().display(item.getAppointerHeadUrl(), R.drawable.rc_ext_realtime_default_avatar, unhandleHolder.avatarView);
		unhandleHolder.nameView.setText(String.format(Locale.CHINA, "预约人: %s", item.getAppointerName()));
		// The bean is kept as the row's tag so the single shared click handler below can recover
		// it.
		unhandleHolder.itemView.setTag(item);
		unhandleHolder.itemView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Relies on the tag set in bindItem for every bound row.
		listener.onItemClick((AppointmentTodayBean) v.getTag());
	}

	static class UnhandleHolder extends BaseHolder {
		private ImageView avatarView;
		private TextView nameView, typeView;

		public UnhandleHolder(View itemView) {
			super(itemView);
			avatarView = (ImageView) itemView.findViewById(R.id.avatar);
			nameView = (TextView) itemView.findViewById(R.id.name);
			typeView = (TextView) itemView.findViewById(R.id.common_type);

		}

		public void bindAppointment(AppointmentTodayBean appointmentBean) {
			// The type is trimmed before matching, so " VIDEO " still matches; a value outside the
			// four cases leaves the label's text and colour unchanged.
			switch (appointmentBean.getType().trim()) {
				case "VISIT":
					typeView.setBackgroundColor(0xFF31916A);
					typeView.setText("拜访预约");
					break;
				case "VIDEO":
					typeView.setBackgroundColor(0xFFF05E4B);
					typeView.setText("视频预约");
					break;
				case "VOICE":
					typeView.setBackgroundColor(0xFFFFCA00);
					typeView.setText("语音预约");
					break;
				case "CLINIC":
					typeView.setBackgroundColor(0xFF00D1A4);
					typeView.setText("门诊预约");
					break;
			}

		}
	}
}
