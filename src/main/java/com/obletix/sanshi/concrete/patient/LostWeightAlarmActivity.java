/*
 * Shows a calendar above a list and keeps the list tied to the chosen day. The patient id from the
 * launching intent goes into a MonthAlarmRequest owned by a LostWeightAlarmAdapter. Each date is
 * formatted as year-month-day and handed to the adapter's search: first today's date on start,
 * then every day the user picks.
 */
package com.obletix.sanshi.concrete.patient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CalendarView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.LostWeightAlarmAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.request.MonthAlarmRequest;
import com.obletix.sanshi.util.GrayLineItemDecoration;

import java.util.Calendar;
import java.util.Locale;

@InitTitle(b = R.string.patient_info_13)
public class LostWeightAlarmActivity extends LoadingActivity implements CalendarView.OnDateChangeListener {

    public static final String EXTRA_PATIENT_ID = "patient_id";

    /**
     * Builds the launch intent and stores the patient id under the key that initView reads back.
     */
    public static Intent createIntent(Context context, int patientId) {
        Intent it = new Intent(context, LostWeightAlarmActivity.class);
        it.putExtra(EXTRA_PATIENT_ID, patientId);
        return it;
    }

    private CalendarView calendarView;
    private RecyclerView recyclerView;
    LostWeightAlarmAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_lost_weight_alarm);
        calendarView = (CalendarView) findViewById(R.id.calendarView);
        calendarView.setOnDateChangeListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.common_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new GrayLineItemDecoration(this));
        // Falls back to -1 when the extra is missing, so the request is still built without a real
        // patient id.
        int patientId = getIntent().getIntExtra(EXTRA_PATIENT_ID, -1);
        MonthAlarmRequest request = new MonthAlarmRequest(patientId, this, this, null);
        adapter = new LostWeightAlarmAdapter(request);
        recyclerView.setAdapter(adapter);
        // Searches today's date at once so the list matches the calendar, which starts on the
        // current day, before the user picks anything.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        String date = formatDate(year, month, dayOfMonth);
        adapter.search(date);
    }

    @Override
    public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
        String date = formatDate(year, month, dayOfMonth);
        adapter.search(date);
    }

    /**
     * Used for both the initial date and the picked date, so the adapter always gets one string
     * shape. For example, month 8 and day 3 come out as "09" and "03" after the year.
     */
    private String formatDate(int year, int month, int dayOfMonth) {
        // yyyy-MM-dd; the calendar's month is zero-based
        return String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, dayOfMonth);
    }
}
