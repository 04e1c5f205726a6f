/*
 * Base class for the morning, afternoon and evening lists. It implements the footer's add, delete
 * and change listener interfaces, so a nested EditTimeFooterFragment can hand it LocalDateTime
 * ranges. Each change is applied to the adapter's OutpatientTime items and to the provider's
 * TimeSchedule list for the selected date, then reported to the parent fragment's added, removed
 * or changed listener. Subclasses supply only createTimeList, which reloadTimes uses to rebuild
 * the adapter when a REFRESH_TIME_ACTION broadcast names the selected date. Lookups use indexOf on
 * probe objects built as new OutpatientTime(start, end, 1, 0).
 */
package com.obletix.sanshi.concrete.workbench.outpatient.time.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.obletix.sanshi.bean.OutpatientTime;
import com.obletix.sanshi.bean.TimeSchedule;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;

/**
 * 基础的时间管理页面
 */
public abstract class IDTimeListFragment extends TimeListFragment
        implements EditTimeFooterFragment.OnTimeAddListener, EditTimeFooterFragment.OnTimeDeleteListener, EditTimeFooterFragment.OnTimeChangeListener {

    /*增加删除时间段接口*/
    public interface OnTimeAddedListener {
        void onTimeAdded(OutpatientTime time);
    }

    public interface OnTimeRemovedListener {
        void onTimeRemoved(OutpatientTime time);
    }

    public interface OnTimeChangedListener {
        void onTimeChanged(OutpatientTime after, OutpatientTime before);

    }

    public static final String REFRESH_TIME_ACTION = "refresh_time_list";
    /**
     * Example: 9:05 to 10:30 formats as "09:05-10:30".
     */
    private final String timeFormat = "%02d:%02d-%02d:%02d";
    private final IntentFilter refreshFilter = new IntentFilter(REFRESH_TIME_ACTION);
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() == null || getAdapter() == null) {
                return;
            }
            LocalDate month = (LocalDate) intent.getSerializableExtra("time");
            // Reloads only when the broadcast "time" equals getSelectedDate().toLocalDate(); a missing extra
            // is ignored.
            if (month != null && month.equals(getSelectedDate().toLocalDate())) {
                reloadTimes();
            }
        }
    };


    /**
     * Taken from the parent fragment in onAttach; each stays null when the parent does not
     * implement that interface.
     */
    private OnTimeAddedListener addedListener;
    private OnTimeRemovedListener removedListener;
    private OnTimeChangedListener changedListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);    //接口关联
        Fragment fragment = getParentFragment();
        if (fragment instanceof OnTimeAddedListener) {
            addedListener = (OnTimeAddedListener) fragment;
        }
        if (fragment instanceof OnTimeRemovedListener) {
            removedListener = (OnTimeRemovedListener) fragment;
        }
        if (fragment instanceof OnTimeChangedListener) {
            changedListener = (OnTimeChangedListener) fragment;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The receiver is tied to the view; onDestroyView unregisters it.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, refreshFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
    }

    /*获取门诊ID*/
    public int getClinicId() {
        // The clinic id is the logged-in user's id from the app manager.
        return getAppManager().getUserId();
    }

    private void reloadTimes() {
        // The list is rebuilt in full, so adapter items that createTimeList does not return are
        // dropped.
        getAdapter().clearItems();
        getAdapter().addItems(createTimeList());
    }

    @Override
    public void addTime(LocalDateTime start, LocalDateTime end, Runnable onFailure) {
        // The probe carries service index 1 and patient count 0; if it is not a duplicate it
        // becomes the new item, so the schedule below gets a patient limit of 0.
        OutpatientTime outpatientTime = new OutpatientTime(start, end, 1, 0);
        int index = getAdapter().getItems().indexOf(outpatientTime);    //查找当前时间段在列表中的位置(已有)
        if (index > -1) {
            showToast("已有重复的时间段哦");
            // Running onFailure lets the caller undo its optimistic row, such as the HourRange
            // that onRangeAction added.
            if (onFailure != null) {
                onFailure.run();
            }
        } else {
            /*所选日期*/
            String date = String.format(Locale.CHINA,
                    "%04d-%02d-%02d",
                    selectedDate.getYear(),
                    selectedDate.getMonthValue(),
                    selectedDate.getDayOfMonth());
            /*当前时间段*/
            String when = String.format(Locale.CHINA,
                    timeFormat,
                    start.getHour(),
                    start.getMinute(),
                    end.getHour(),
                    end.getMinute());

            TimeSchedule schedule = new TimeSchedule(0,     //id
                    getClinicId(),   //门诊
                    date,   //所选日期
                    when,    //时间段
                    this.getTag(),
                    "CLINIC",
                    outpatientTime.getPatientCount(),   //就诊人数上限
                    false, true);
            outpatientTime.setDataSource(schedule);     //将单个时间段的信息放入标识中

            List<TimeSchedule> data = scheduleProvider == null ?
                    null : scheduleProvider.getSchedules(getSelectedDate().toLocalDate());
            if (data == null) {
                data = new ArrayList<TimeSchedule>(0);
            }
            // Appended to the list returned for the selected date. Without a provider or a list
            // for that date, it goes into a local list that is then dropped.
            data.add(schedule);     //将数据加入provider中
            getAdapter().deselectTime(outpatientTime);
            if (addedListener != null) {
                addedListener.onTimeAdded(outpatientTime);
            }
        }
    }

    @Override
    public void removeTime(LocalDateTime start, LocalDateTime end) {
        // The probe has no data source, so the matching adapter item is fetched to reach its
        // schedule.
        OutpatientTime outpatientTime = new OutpatientTime(start, end, 1, 0);
        int index = getAdapter().getItems().indexOf(outpatientTime);
        if (index >= 0) {
            outpatientTime = (OutpatientTime) getAdapter().getItems().get(index);    //在所有数据中确定具体的某个时间段
            getAdapter().removeItem(outpatientTime);    //删除适配器中对应的某个时间段

            TimeSchedule scheduleToDelete = outpatientTime.getDataSource(); //获取源数据
            List<TimeSchedule> data = scheduleProvider == null ?
                    null : scheduleProvider.getSchedules(getSelectedDate().toLocalDate()); //删除对应的数据
            if (data == null) {
                data = new ArrayList<TimeSchedule>(0);
            }
            // The schedule object is removed from the provider's list for the selected date;
            // without a provider, the removal acts on a temporary empty list.
            data.remove(scheduleToDelete);

            if (removedListener != null) {
                removedListener.onTimeRemoved(outpatientTime);
            }
        }
    }

    @Override
    public void changeTime(LocalDateTime start, LocalDateTime end, LocalDateTime oldStart, LocalDateTime oldEnd) {
        OutpatientTime newTime = new OutpatientTime(start, end, 1, 0);
        int index = getAdapter().getItems().indexOf(newTime);
        if (index > -1) {
            // Thrown to the footer's onRangeEdited and caught in onRangeAction, which shows this
            // message and keeps the old range.
            throw new RuntimeException("已有重复的时间段哦");
        }
        OutpatientTime oldTime = new OutpatientTime(oldStart, oldEnd, 1, 0);
        index = getAdapter().getItems().indexOf(oldTime);
        if (index >= 0) {
            OutpatientTime existing = (OutpatientTime) getAdapter().getItems().get(index);
            // The existing item's schedule is moved to the new item and its period string is
            // rewritten in place, for example "14:00-15:30" for 14:00 to 15:30, before the adapter
            // is told to replace and redraw.
            getAdapter().getItems().set(index, newTime);
            TimeSchedule schedule = existing.getDataSource();
            newTime.setDataSource(schedule);
            schedule.setPeriod(String.format(Locale.CHINA, timeFormat, start.getHour(), start.getMinute(), end.getHour(), end.getMinute()));
            getAdapter().replaceTime(oldTime, newTime);
            getAdapter().notifyDataSetChanged();
            if (changedListener != null) {
                // The listener receives the probe oldTime, not the replaced adapter item, so the
                // old value has no data source.
                changedListener.onTimeChanged(newTime, oldTime);
            }
        }
    }
}
