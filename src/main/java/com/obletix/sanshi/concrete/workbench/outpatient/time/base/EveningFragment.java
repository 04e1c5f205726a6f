/*
 * Builds the evening rows for the selected date from scheduleProvider's TimeSchedule entries: only
 * entries whose period is "EVENING" become OutpatientTime items, each keeping its schedule as data
 * source so IDTimeListFragment can delete or rewrite it later.
 */
package com.obletix.sanshi.concrete.workbench.outpatient.time.base;

import com.obletix.sanshi.bean.OutpatientTime;
import com.obletix.sanshi.bean.TimeSchedule;
import com.obletix.sanshi.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 晚上时间列表
 */

public class EveningFragment extends IDTimeListFragment {
    @Override
    protected List<OutpatientTime> createTimeList() {
        List<OutpatientTime> timeList = new ArrayList<>();
        /*获取当前选择日期的集合*/
        List<TimeSchedule> data = scheduleProvider == null ?
                new ArrayList<TimeSchedule>(0) : scheduleProvider.getSchedules(getSelectedDate().toLocalDate());
        // A null list from the provider counts as no schedules, so the result is an empty list.
        if (data == null) {
            data = new ArrayList<>(0);
        }
        for (TimeSchedule schedule : data) {
            String period = schedule.getPeriodInDay();
            // Only the evening case is handled; every other period value is skipped.
            switch (period) {
                case "EVENING":
                    OutpatientTime time = new OutpatientTime(
                            schedule.getStartTime(),
                            schedule.getEndTime(),
                            AppHelper.getServiceTypeIndex(schedule.getProject()),
                            schedule.getPatienceNum());
                    // removeTime and changeTime reach the provider's entry through this link.
                    time.setDataSource(schedule);
                    timeList.add(time);
                    break;
            }
        }
        return timeList;
    }
}
