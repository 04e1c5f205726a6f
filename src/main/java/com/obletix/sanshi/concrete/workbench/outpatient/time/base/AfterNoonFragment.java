/*
 * Builds the afternoon rows for the selected date: createTimeList asks scheduleProvider for that
 * date's TimeSchedule entries, keeps only those whose period is "AFTERNOON", and wraps each in an
 * OutpatientTime linked back to its schedule so IDTimeListFragment can later find, delete or
 * rewrite the source.
 */
package com.obletix.sanshi.concrete.workbench.outpatient.time.base;

import com.obletix.sanshi.bean.OutpatientTime;
import com.obletix.sanshi.bean.TimeSchedule;
import com.obletix.sanshi.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 下午时间列表
 */

public class AfterNoonFragment extends IDTimeListFragment {

    @Override
    protected List<OutpatientTime> createTimeList() {
        List<OutpatientTime> timeList = new ArrayList<>();
        /*获取当前选择日期的集合*/
        List<TimeSchedule> data = scheduleProvider == null ?
                new ArrayList<TimeSchedule>(0) : scheduleProvider.getSchedules(getSelectedDate().toLocalDate());
        // A null list from the provider is treated as no schedules, so the method returns an empty
        // list.
        if (data == null) {
            data = new ArrayList<>(0);
        }
        for (TimeSchedule schedule : data) {
            String period = schedule.getPeriodInDay();
            // The switch has only the afternoon case, so morning, evening and any other period
            // value are skipped.
            switch (period) {
                case "AFTERNOON":
                    OutpatientTime time = new OutpatientTime(
                            schedule.getStartTime(),
                            schedule.getEndTime(),
                            /*获取服务类型索引*/
                            AppHelper.getServiceTypeIndex(schedule.getProject()),
                            schedule.getPatienceNum());
                    // The back-link is what removeTime and changeTime read with getDataSource to
                    // reach the provider's entry.
                    time.setDataSource(schedule);
                    timeList.add(time);
                    break;
            }
        }
        return timeList;
    }
}
