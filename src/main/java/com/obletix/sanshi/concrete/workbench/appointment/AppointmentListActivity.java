/*
 * Lists today's appointments for one status, which comes from the intent built by createIntent.
 * initView picks the title and adapter for that status and starts the first load. A local
 * "appointment_refresh_tag" broadcast reloads the list. A tapped row opens a detail screen chosen
 * by appointment type and, for visits, by the session role.
 */
package com.obletix.sanshi.concrete.workbench.appointment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.AppointmentItemAdapter;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.adapter.recycle.PageAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.AppointmentTodayBean;
import com.obletix.sanshi.concrete.workbench.appointment.outpatient.OutpatientTabActivity;
import com.obletix.sanshi.concrete.workbench.appointment.video.VideoTabActivity;
import com.obletix.sanshi.concrete.workbench.appointment.visit.doctor.DoctorVisitTabActivity;
import com.obletix.sanshi.concrete.workbench.appointment.visit.manager.VisitTabActivity;
import com.obletix.sanshi.concrete.workbench.appointment.voice.VoiceTabActivity;
import com.obletix.sanshi.request.TodayAppointmentStatisticsRequest;

/**
 * 工作台-各类预约列表
 */
@InitTitle
public class AppointmentListActivity extends LoadingActivity implements BaseRecycleAdapter.DataChangeListener {
	private RecyclerView listView;
	private PageAdapter<AppointmentTodayBean, TodayAppointmentStatisticsRequest, ? extends BaseHolder> adapter;
	public static final String statusExtraKey = "status";

	public static Intent createIntent(Context context, String status) {
		Intent intent = new Intent(context, AppointmentListActivity.class);
		intent.putExtra(statusExtraKey, status);
		return intent;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setContentView(R.layout.activity_appointment_list);
		String status = getIntent().getStringExtra(statusExtraKey);
		TextView titleView = (TextView) findViewById(R.id.common_header_title);
		// The request carries the current user id and the same status string, so the server-side
		// filter matches the title chosen below.
		TodayAppointmentStatisticsRequest request = new TodayAppointmentStatisticsRequest(AppManager.getInstance().getUserId(), status);
		// "NEW" uses the unhandled-row adapter, while "PRE_SERVING" and "PRE_FEEDBACK" share
		// AppointmentItemAdapter and differ only in title and request status.
		switch (status) {
			case "NEW":
				titleView.setText("今日待处理的预约");
				adapter = new AppointmentItemUnhandleAdapter(this, request);
				break;
			case "PRE_SERVING":
				titleView.setText("今日待服务的预约");
				adapter = new AppointmentItemAdapter(this, request);
				break;
			case "PRE_FEEDBACK":
				titleView.setText("今日待反馈的预约");
				adapter = new AppointmentItemAdapter(this, request);
				break;
		}
		listView = (RecyclerView) findViewById(R.id.common_list_view);
		listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		listView.setItemAnimator(null);
		listView.setAdapter(adapter);
		// Registering this activity is what routes row taps to onItemClick.
		adapter.addListener(this);
		// First load; the broadcast receiver triggers later reloads through the same call.
		adapter.refresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter("appointment_refresh_tag"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
	}

	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The check skips the refresh while the adapter has not been created.
			if (adapter != null) {
				adapter.refresh();
			}
		}
	};

	@Override
	public void onItemClick(Object item) {
		openAppointment((AppointmentTodayBean) item);
	}

	/**
	 * 打开预约详情
	 *
	 * @param appointmentBean 预约信息
	 */
	public void openAppointment(AppointmentTodayBean appointmentBean) {
		// An appointment without a type opens nothing.
		if (appointmentBean.getType() != null) {
			switch (appointmentBean.getType()) {
				case "VISIT":
					// Role values 1 and 9 open DoctorVisitTabActivity, 3 and 8 open
					// VisitTabActivity, and any other role opens nothing.
					int userRoleInt = getApp().getSessionStore().getRole();
					switch (userRoleInt) {
						case 1:
						case 9:
							DoctorVisitTabActivity.openDetailByStatus(this, appointmentBean.getStatus(), appointmentBean.getId());
							break;
						case 3:
						case 8:
							VisitTabActivity.launchByStatus(this, appointmentBean.getStatus(), appointmentBean.getId());
							break;
					}
					break;
				// Each detail screen gets the status and id, which it uses to choose what to show
				// for that appointment.
				case "VIDEO":// 视频
					VideoTabActivity.startDetailByStatus(this, appointmentBean.getStatus(), appointmentBean.getId());
					break;
				case "VOICE":// 语音
					VoiceTabActivity.launchByStatus(this, appointmentBean.getStatus(), appointmentBean.getId());
					break;
				case "CLINIC":// 门诊
					OutpatientTabActivity.startDetailActivity(this, appointmentBean.getStatus(), appointmentBean.getId());
					break;
			}
		}

	}
}
