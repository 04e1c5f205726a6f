/*
 * Lets the user pick one day on a calendar running from one year ago up to tomorrow, with today
 * selected at the start. Each selection is echoed back as a toast in year-month-day form, and
 * unselecting does nothing.
 */
package com.obletix.sanshi.concrete.chat;

import android.os.Bundle;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.squareup.timessquare.CalendarPickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@InitTitle(titleRes = R.string.search_chat_by_date)
public class SearchRecordByDateActivity extends CustomTitleBarActivity implements CalendarPickerView.OnDateSelectedListener {

    private CalendarPickerView calendarPicker;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_search_record_by_date);
        calendarPicker = (CalendarPickerView) findViewById(R.id.calendarView);
        Calendar today = Calendar.getInstance();
        // Despite the variable name, this becomes the picker's lower bound: the current moment
        // moved back one year.
        today.add(Calendar.YEAR, -1);
        Calendar nextDay = Calendar.getInstance();
        nextDay.setTime(new Date());
        // The times-square picker treats its max date as exclusive, so adding one day keeps today
        // selectable.
        nextDay.add(Calendar.DATE, 1);
        calendarPicker.init(today.getTime(), nextDay.getTime())
                .inMode(CalendarPickerView.SelectionMode.SINGLE)
                .withSelectedDate(new Date());
        calendarPicker.setOnDateSelectedListener(this);
    }

    @Override
    public void onDateSelected(Date date) {
        // The < flag makes %<tm and %<td reuse the same date argument as %tY, giving a four-digit
        // year and zero-padded two-digit month and day joined by dashes.
        displayToast(String.format(Locale.CHINA, "%tY-%<tm-%<td", date));
    }

    @Override
    public void onDateUnselected(Date date) {
        
    }
}
