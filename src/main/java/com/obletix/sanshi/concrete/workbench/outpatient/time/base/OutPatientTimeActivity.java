/*
 * Drives a month calendar of outpatient days and, for the chosen day, a tagged fragment holding
 * that day's time schedules. Month requests fill availableDates, which the circle and text
 * decorators read. Selecting a day either shows the cached schedules or fetches them first, and
 * each fetched list is stored in schedulesByDate before the fragment is shown under a yyyyMMdd
 * tag. Committing or saving a day's schedules submits them, and that reply refetches the day and
 * its month so the cache and the decorations refresh. Every request reply comes back through
 * onParseSuccess, which switches on the request code.
 */
package com.obletix.sanshi.concrete.workbench.outpatient.time.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;
import android.view.View;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.TagFragmentActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.OutpatientDate;
import com.obletix.sanshi.bean.TimeSchedule;
import com.obletix.sanshi.concrete.workbench.outpatient.time.dietitiant.AddTimeTabFragment;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.request.OutpatientDateRequest;
import com.obletix.sanshi.request.DayOutpatientDateRequest;
import com.obletix.sanshi.request.TimeScheduleRequest;
import com.obletix.sanshi.request.VisitTimeRequest2;
import com.obletix.sanshi.widget.CircleDecorator;
import com.obletix.sanshi.widget.TextColorDecorator;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.YearMonth;

/**
 * Passes itself as the listener to the calendar, its decorators and the requests, so all callbacks
 * share the fields below.
 */
@InitTitle(title = R.string.time_hint0)
public class OutPatientTimeActivity extends TagFragmentActivity
        implements View.OnClickListener,EditTimeFooterFragment.OnCommitListener,
        TimeListFragment.TimeScheduleProvider,TimeTabFragment.ScheduleSaveListener,
        TimeTabFragment.VisibilityFilter,ResponseListener<Object>,
        CircleDecorator.ShouldDecorateCircleListener ,TextColorDecorator.ShouldDecorateTextListener,
        OnDateSelectedListener, OnMonthChangedListener{
    /** 有出诊安排的日期列表 */
    private SparseArray<CalendarDay> availableDates;
    /**
     * Keyed by the hashCode of a LocalDate date, while availableDates is keyed by CalendarDay.hashCode().
     * A lookup must convert to the same type that was used for the put.
     */
    private SparseArray<List<TimeSchedule>> schedulesByDate;
    private CalendarDay selectedDay;
    /**
     * Its post and postDelayed calls are how the worker thread in onParseSuccess gets work back
     * onto the main thread.
     */
    private MaterialCalendarView calendarView;
    @Override
    protected void initView(Bundle savedInstanceState){
        super.initView(savedInstanceState);
        setContentView(R.layout.outpatient_time_layout_0);
        // Both maps must exist before any calendar callback or decorator runs, since those read
        // them.
        availableDates=new SparseArray<>();
        schedulesByDate=new SparseArray<>();
        selectedDay=CalendarDay.today();
        calendarView=(MaterialCalendarView)findViewById(R.id.common_calendar);
        calendarView.setOnDateChangedListener(this);
        // Each CircleDecorator's drawable id is the type later passed to shouldDecorateCircle, so
        // these ids must match the cases of its switch.
        List customerDecorators=new ArrayList<>(3);
        customerDecorators.add(new CircleDecorator(R.drawable.circle_yellow_selector,this));
        customerDecorators.add(new CircleDecorator(R.drawable.circle_red_selector,this));
        customerDecorators.add(new TextColorDecorator(R.color.gray_color,this));
        calendarView.addDecorators(customerDecorators);
        calendarView.setOnMonthChangedListener(this);
        calendarView.setSelectedDate(selectedDay);
        // Runs the first selection on the main thread after initView returns; with schedulesByDate
        // still empty this starts a TimeScheduleRequest for today.
        calendarView.post(new Runnable() {
            @Override
            public void run() {
                onDateSelected(calendarView,selectedDay,true);
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Loads the current month's outpatient dates; the reply is handled in the
        // OutpatientDateRequest case of onParseSuccess.
        new OutpatientDateRequest(getSessionId(),YearMonth.now(),this).startRequest();
    }
    @Override
    public void onClick(View v){
    }
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget,@NonNull CalendarDay date,boolean selected){
        // CalendarDay's second component is one lower than LocalDate's, hence +1 here and -1 in the
        // reverse conversions.
        LocalDate localDate=LocalDate.of(date.getYear(),
                date.getMonth()+1,date.getDay());
        // A cached list, even an empty one, counts as loaded and only the fragment is shown;
        // otherwise the request's reply caches the list and shows the fragment under the matching
        // tag.
        if(schedulesByDate.get(localDate.hashCode())!=null){
            showFragment(R.id.common_frame_layout,formatDay(date));
        }else {
            new TimeScheduleRequest(getSessionId(),localDate,this,this).startRequest();
        }
    }
    @Override
    public void onMonthChanged(MaterialCalendarView widget,CalendarDay date){
        // Only adds days to availableDates; days from earlier months are kept.
        new OutpatientDateRequest(getSessionId(),YearMonth.of(date.getYear(),
                date.getMonth()+1),this).startRequest();
    }

    @Override
    public boolean shouldDecorateCircle(CalendarDay day,@DrawableRes int type){
        // Any drawable id other than the two cases leaves this false.
        boolean decorate=false;
        switch (type){
            case R.drawable.circle_red_selector://选中日期的样式
                decorate=day.equals(selectedDay);
                break;
            case R.drawable.circle_yellow_selector://有出诊安排的日期样式
                // Keyed by CalendarDay.hashCode, the same key used when availableDates is filled.
                decorate=availableDates.get(day.hashCode())!=null;
                break;
        }
        return decorate;
    }

    @Override
    public boolean shouldDecorateText(CalendarDay day,int id){
        // The id argument is not used; every day before selectedDay gets the gray text.
        return day.isBefore(selectedDay);
    }

    @Override
    public void commitTime(LocalDate date){
        // A missing entry becomes an empty list, which then fails the check below with the "select
        // at least one" toast.
        List<TimeSchedule> schedules=schedulesByDate.get(date.hashCode());
        if(schedules==null){
            schedules=new ArrayList<>(0);
        }
        boolean valid=false;
        // Only in-use schedules are checked, and the first one with a count below 1 stops the
        // submit; for example [unused, used with 2] passes, while [used with 0, used with 3] stops
        // at the first.
        for(TimeSchedule schedule:schedules){
            if(!schedule.isUse()){
                continue;
            }
            if(schedule.getPatienceNum()<1){
                displayToast("已选择的时间段，人数不能为0");
                return;
            }
            valid=true;
        }
        if(!valid){
            displayToast("请至少选择一个时间段");
            return;
        }
        // The whole list, unused entries included, is submitted; the reply lands in the
        // VisitTimeRequest2 case.
        new VisitTimeRequest2(schedules,date,this,this,this).startRequest();
    }
    @Override
    public void onSchedulesSaved(LocalDateTime date,List<TimeSchedule> schedules){
        // Drops the time of day and submits as commitTime does, but without its checks.
        new VisitTimeRequest2(schedules,date.toLocalDate(),this,this,this).startRequest();
    }
    @Override
    protected Fragment getFragment(String tag){
        // The tag is ignored, so every day's fragment is a new AddTimeTabFragment told apart only
        // by its tag.
        return new AddTimeTabFragment();
    }
    @Override
    public List<TimeSchedule> getSchedules(LocalDate date){
        // Returns null for a day that has not been fetched yet.
        return schedulesByDate.get(date.hashCode());
    }

    @Override
    public boolean isDateVisible(LocalDate date){
        // Builds a CalendarDay so the hash key matches how availableDates is filled.
        CalendarDay day=CalendarDay.from(date.getYear(),date.getMonthValue()-1,date.getDayOfMonth());
        return availableDates.get(day.hashCode())!=null;
    }

    @Override
    public void onParseSuccess(final Object data,int method,final ParseResult result){
        switch (method){
            case TimeScheduleRequest.REQUEST_CODE:{//个人出诊可用时间表
                final TimeScheduleRequest request=(TimeScheduleRequest)result;
                final List<TimeSchedule> timeSchedules=(List<TimeSchedule>)data;
                // Caches first, then broadcasts refresh_time_list with the date, then shows the
                // fragment, so whatever reacts to either finds the list through getSchedules.
                schedulesByDate.put(request.getDate().hashCode(),timeSchedules);
                LocalBroadcastManager.getInstance(getApp()).
                        sendBroadcast(new Intent("refresh_time_list").
                        putExtra("time",request.getDate()));
                showFragment(R.id.common_frame_layout,formatLocalDate(request.getDate()));
            }
            break;
            case OutpatientDateRequest.requestType:{//有出诊时间安排的日期列表
                // The conversion runs on a worker thread; availableDates and the decorators are
                // touched only inside Runnables posted to calendarView.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<OutpatientDate> dates= (List<OutpatientDate>) data;
                        final List<CalendarDay> days=new ArrayList<>(dates.size());
                        for (OutpatientDate date:dates){
                            LocalDate localDate=date.getLocalDate();
                            CalendarDay day=CalendarDay.from(
                                    localDate.getYear(),
                                    localDate.getMonthValue()-1,
                                    localDate.getDayOfMonth());
                            days.add(day);
                        }
                        // Posted before the delayed invalidate, so the map is filled before the
                        // decorators are redrawn.
                        calendarView.post(new Runnable() {
                            @Override
                            public void run() {
                                for (CalendarDay day:days){
                                    availableDates.put(day.hashCode(),day);
                                }
                            }
                        });
                        // Redraws the decorators 1000 ms later so the yellow circles reflect the
                        // new dates.
                        calendarView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                calendarView.invalidateDecorators();
                            }
                        },1000);
                        // A DayOutpatientDateRequest is handled in this case, so it must report
                        // this same request code; for it, the fragment tagged with its date gets
                        // toggleEdit if that fragment exists.
                        if (result instanceof DayOutpatientDateRequest){
                            calendarView.post(new Runnable() {
                                @Override
                                public void run() {
                                    LocalDate date=((DayOutpatientDateRequest) result).getDate();
                                    String tag = formatLocalDate(date);
                                    TimeTabFragment fragment=(TimeTabFragment) getSupportFragmentManager()
                                            .findFragmentByTag(tag);
                                    if(fragment!=null){
                                        fragment.toggleEdit();
                                    }
                                }
                            });
                        }
                    }
                }
                ).start();
            }
            break;
            case VisitTimeRequest2.REQUEST_CODE:{//设置出诊时间
                // After a save, refetches that day's schedules and its month's dates;
                // getMonthValue is already in YearMonth's numbering, so no shift is applied.
                final LocalDate date=((VisitTimeRequest2)result).getVisitDate();
                displayToast("提交成功");
                new TimeScheduleRequest(getSessionId(),date,this).startRequest();
                new DayOutpatientDateRequest(date,getSessionId(),
                        YearMonth.of(date.getYear(),date.getMonthValue()),this).startRequest();
            }
            break;
        }
    }
    /**
     * Must produce the same tag as formatLocalDate for the same day, which is why getMonth() is shifted
     * by one. For example, components 3, 4, 5 give "00030405".
     */
    public static String formatDay(CalendarDay day){
        return String.format(Locale.CHINA,"%04d%02d%02d",
                day.getYear(),day.getMonth()+1,day.getDay());
    }
    /**
     * Its output must keep the same layout as formatDay, since fragments are found by these tags.
     */
    public static String formatLocalDate(LocalDate date){
        return String.format(Locale.CHINA,"%04d%02d%02d",
                date.getYear(),date.getMonthValue(),date.getDayOfMonth());
    }
    protected int getSessionId(){
        // The user id is the session value passed to the schedule and date requests.
        return getApp().getUserId();
    }
}
