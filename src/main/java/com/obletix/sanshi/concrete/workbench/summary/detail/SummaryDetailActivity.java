/*
 * Shows one patient's daily summaries, one day at a time. Picking a day on the calendar, where
 * later days are disabled, calls showDate. showDate turns the day into a yyyyMMdd tag, and
 * getFragment turns the tag back into a date. Today gets the editable InitSummaryDetailFragment
 * and every other day gets UnModifyDetailFragment. Saves arrive through onSummaryUpdate as a
 * create or update request. On success the activity shows a toast and broadcasts UPDATE_ACTION
 * with the saved day, so the editable fragment locks. It also broadcasts REFRESH_ACTION, so the
 * summary lists reload.
 */
package com.obletix.sanshi.concrete.workbench.summary.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.TagFragmentActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.DailySummaryTarget;
import com.obletix.sanshi.concrete.workbench.summary.SummaryFragment;
import com.obletix.sanshi.request.DailySummaryRequest;
import com.obletix.sanshi.request.DailySummarySubmitRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.widget.CircleDecorator;
import com.obletix.sanshi.widget.DisableDecorator;
import com.obletix.sanshi.widget.TextColorDecorator;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

/**
 * 总结详情界面
 */
@InitTitle(R.string.summary_hint2)
public class SummaryDetailActivity extends TagFragmentActivity implements InitSummaryDetailFragment.SummaryUpdateListener, ResponseListener<Object>,
        CircleDecorator.ShouldDecorateCircleListener, DisableDecorator.ShouldDisableListener, TextColorDecorator.ShouldDecorateTextListener, OnDateSelectedListener {
    /**
     * Splits a tag made by showDate into a four-digit year group and two-digit month and day
     * groups.
     */
    private Pattern datePattern = Pattern.compile("(\\d{4})(\\d{2})(\\d{2})");

    /**
     * Captured once in initView. The decorators and getFragment compare against it, so the
     * editable day stays fixed even if the screen stays open past midnight.
     */
    private CalendarDay today;
    private int patientId;

    public static Intent createIntent(Context context, int patientId) {
        Intent intent = new Intent(context, SummaryDetailActivity.class);
        intent.putExtra("id", patientId);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        patientId = getIntent().getIntExtra("id", 0);
        // Without a positive patient id the screen shows a toast and closes without building the
        // layout.
        if (patientId > 0) {
            today = CalendarDay.today();
            setContentView(R.layout.summary_detail_layout);
            //加载指定的日期
            CalendarDay selectDay = CalendarDay.today();
            MaterialCalendarView calendarView = (MaterialCalendarView) findViewById(R.id.common_calendar);
            List decorators = new ArrayList<>(2);
            // Today gets the gray text colour, earlier days get the yellow circle and later days
            // are disabled. The should callbacks below decide each of these.
            decorators.add(new TextColorDecorator(R.color.gray_color, this));
            decorators.add(new CircleDecorator(R.drawable.circle_yellow_selector, this));
            decorators.add(new DisableDecorator(this));
            calendarView.addDecorators(decorators);
            calendarView.setOnDateChangedListener(this);
            calendarView.setSelectedDate(selectDay);
            // CalendarDay months count from 0, so one is added before formatting: month index 0
            // becomes "01" in the tag.
            showDate(selectDay.getYear(), selectDay.getMonth() + 1, selectDay.getDay());
        } else {
            displayToast(R.string.require_id);
            finish();
        }
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        showDate(date.getYear(), date.getMonth() + 1, date.getDay());
    }

    @Override
    protected Fragment getFragment(String time) {
        // A tag that does not match falls back to LocalDate.now().
        Matcher matcher = datePattern.matcher(time);
        LocalDate monthDay;
        if (matcher.find()) {
            int year = Integer.parseInt(matcher.group(1));
            int month = Integer.parseInt(matcher.group(2));
            int day = Integer.parseInt(matcher.group(3));
            monthDay = LocalDate.of(year, month, day);
        } else {
            monthDay = LocalDate.now();
        }
        // The reverse conversion turns LocalDate month 1 into CalendarDay month 0, so the result
        // can be compared with today.
        CalendarDay calendarDay = CalendarDay.from(monthDay.getYear(), monthDay.getMonthValue() - 1, monthDay.getDayOfMonth());
        // Today gets the editable fragment and every other day gets the read-only one.
        return calendarDay.equals(today) ? InitSummaryDetailFragment.newInstance(patientId, monthDay) : UnModifyDetailFragment.newInstance2(patientId, monthDay);
    }

    @Override
    public void onSummaryUpdate(LocalDate time, int id, boolean hasProblem, String weight, String waistline, String menuValue, String problemLevel,
                                String problemDescription, String summaryId) {
        // Start of the summary day in the device zone as epoch milliseconds, matching the
        // conversion in InitSummaryDetailFragment.
        long timeMillVal = time.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        DailySummaryTarget target = new DailySummaryTarget(id, patientId, timeMillVal, hasProblem, weight, menuValue,
                waistline, problemLevel, problemDescription, summaryId);
        // A positive id means the summary already exists, so it goes to DailySummarySubmitRequest.
        // Otherwise DailySummaryRequest creates it. This activity is passed as all three listener
        // arguments.
        if (id > 0) {
            //更新接口
            new DailySummarySubmitRequest(target, this, this, this).startRequest();
        } else {
            //提交编辑
            new DailySummaryRequest(target, this, this, this).startRequest();
        }
    }

    @Override
    public void onParseSuccess(Object object, int identifier, ParseResult result) {
        switch (identifier) {
            case 87: {
                // For identifier 87 the result is the DailySummaryRequest itself, and it holds the
                // saved target.
                DailySummaryTarget target = ((DailySummaryRequest) result).getTarget();
                onSummarySaved("提交每日总结成功", target);

                //需要通知其它的界面更新
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(SummaryFragment.REFRESH_ACTION));
                break;
            }
            case 88: {
                // For identifier 88 the result is the DailySummarySubmitRequest, and getSummary
                // returns the saved summary.
                DailySummarySubmitRequest request = (DailySummarySubmitRequest) result;
                DailySummaryTarget target = request.getSummary();
                onSummarySaved("保存每日总结成功", target);

                //需要通知其它的界面更新
                LocalBroadcastManager.getInstance(SummaryDetailActivity.this).sendBroadcast(new Intent(SummaryFragment.REFRESH_ACTION));
                break;
            }
            default:
                break;
        }
    }

    private void showDate(int year, int month, int day) {
        // The zero-padded yyyyMMdd string is the tag handed to showFragment and the text that
        // getFragment parses back into a date.
        showFragment(R.id.common_frame_layout, String.format(Locale.CHINA, "%04d%02d%02d", year, month, day));
    }

    @Override
    public boolean shouldDecorateCircle(CalendarDay calendarDay, int dayCount) {
        return calendarDay.isBefore(today);
    }

    @Override
    public boolean shouldDisable(CalendarDay calendarDay) {
        // Days after today are disabled, so only today and past days can be picked.
        return calendarDay.isAfter(today);
    }

    @Override
    public boolean shouldDecorateText(CalendarDay calendarDay, int dayCount) {
        return calendarDay.equals(today);
    }

    private void onSummarySaved(String s, DailySummaryTarget target) {
        displayToast(s);

        // The saved day is rebuilt from the target's epoch milliseconds in the device zone. It
        // then equals the LocalDate the fragment holds, so the fragment's receiver matches it.
        Instant day = Instant.ofEpochMilli(target.getInterveneDate());
        LocalDate summaryDate = day.atZone(ZoneId.systemDefault()).toLocalDate();
        LocalBroadcastManager.getInstance(getApp()).sendBroadcast(new Intent(InitSummaryDetailFragment.UPDATE_ACTION).putExtra("time", summaryDate));
    }
}
