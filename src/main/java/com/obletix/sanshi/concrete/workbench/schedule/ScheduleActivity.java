/*
 * Shows the workbench schedule: a calendar header above a list of schedule items fed by a
 * WaiterScheduleRequest that starts at the current time. initView builds the header and hands it,
 * with the request, to ScheduleAdapter, then starts the first load. Picking a day updates the
 * header text and passes the new time to that same request object. Tapping an item routes by its
 * type string, and for follow-up items also by the session role, to another workbench screen.
 */
package com.obletix.sanshi.concrete.workbench.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.adapter.ScheduleAdapter;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.Schedule;
import com.obletix.sanshi.concrete.workbench.appointment.AppointmentMainActivity;
import com.obletix.sanshi.concrete.workbench.referral.self.dietitient.ReferralTabActivity;
import com.obletix.sanshi.concrete.workbench.referral.self.doctor.DoctorReferralTabActivity;
import com.obletix.sanshi.concrete.workbench.summary.SummaryTabActivity;
import com.obletix.sanshi.request.WaiterScheduleRequest;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Date;
import java.util.Locale;

/**
 * 工作台日程安排
 */
@InitTitle(R.string.schedule_hint0)
public class ScheduleActivity extends CustomTitleBarActivity implements BaseRecycleAdapter.DataChangeListener, OnDateSelectedListener {

    /**
     * Kept after initView so onDateSelected can push a newly picked day into the same request the
     * adapter was built with.
     */
    private WaiterScheduleRequest dateSource;
    private TextView dateText;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.schedule_layout);
        // One timestamp feeds the calendar selection, the header text and the request, so all
        // three start on the same day.
        long timeNow = System.currentTimeMillis();
        // Inflated without a parent because it is handed to the adapter rather than attached to
        // this layout.
        View header = getLayoutInflater().inflate(R.layout.schedule_header_layout, null);
        MaterialCalendarView calendarView = (MaterialCalendarView) header.findViewById(R.id.common_calendar);
        calendarView.setSelectedDate(new Date(timeNow));
        calendarView.setOnDateChangedListener(this);
        dateText = (TextView) header.findViewById(R.id.date_id);
        // The pattern reuses its one argument for year, month and day through %<, giving a
        // four-digit year and a two-digit month and day joined by hyphens.
        dateText.setText(String.format(Locale.CHINA, "%tY-%<tm-%<td", timeNow));
        RecyclerView recycleView = (RecyclerView) findViewById(R.id.recycle_view);
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleView.setItemAnimator(null);
        ScheduleAdapter adapter = new ScheduleAdapter(this, dateSource = new WaiterScheduleRequest(timeNow), header);
        adapter.addListener(this);
        recycleView.setAdapter(adapter);

        adapter.loadData();
    }

    @Override
    public void onItemClick(Object data) {
        Schedule schedule = (Schedule) data;
        openSchedule(schedule);
    }

    public void openSchedule(Schedule schedule) {
        int roleType = getApp().getSessionStore().getRole();
        // Type strings not listed here match no case, and no screen opens.
        switch (schedule.getType()) {
            case "APPOINTMENT":   // 预约
                startActivity(new Intent(this, AppointmentMainActivity.class));
                break;
            case "FUR_DIAGNOSIS":     // 复诊
                // Roles 2 and 7 open ReferralTabActivity and role 1 opens
                // DoctorReferralTabActivity. Any other role opens nothing.
                if (roleType == 2 || roleType == 7) {
                    startActivity(new Intent(this, ReferralTabActivity.class));
                } else if (roleType == 1) {
                    startActivity(new Intent(this, DoctorReferralTabActivity.class));
                }
                break;
            case "INTERVENTION_SUMMARY":  // 干预总结
                startActivity(new Intent(this, SummaryTabActivity.class));
                break;
        }
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        dateText.setText(String.format(Locale.CHINA, "%tY-%<tm-%<td", date.getCalendar().getTimeInMillis()));
        dateSource.setDate(date.getCalendar().getTimeInMillis());
    }
}
