/*
 * Builds the morning rows for the selected date: createTimeList reads the provider's TimeSchedule
 * entries, keeps only those whose period is "MORNING", and wraps each in an OutpatientTime that
 * keeps its schedule, which IDTimeListFragment uses when removing or changing a time.
 */
package com.obletix.sanshi.concrete.workbench.outpatient.time.base;

import com.obletix.sanshi.bean.OutpatientTime;
import com.obletix.sanshi.bean.TimeSchedule;
import com.obletix.sanshi.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 上午时间列表
 */

public class MorningFragment extends IDTimeListFragment {
    @Override
    protected List<OutpatientTime> createTimeList() {
        List<OutpatientTime> timeList = new ArrayList<>();
        /*获取当前选择日期的集合*/
        List<TimeSchedule> data = scheduleProvider == null ?
                new ArrayList<TimeSchedule>(0) : scheduleProvider.getSchedules(getSelectedDate().toLocalDate());
        // A null result from the provider is handled as an empty day.
        if (data == null) {
            data = new ArrayList<>(0);
        }
        for (TimeSchedule schedule : data) {
            String period = schedule.getPeriodInDay();
            // Only the morning case is handled; entries with any other period are left out.
            switch (period) {
                case "MORNING":
                    OutpatientTime time = new OutpatientTime(
                            schedule.getStartTime(),
                            schedule.getEndTime(),
                            AppHelper.getServiceTypeIndex(schedule.getProject()),
                            schedule.getPatienceNum());
                    // The schedule link lets later deletes and edits update the provider's entry.
                    time.setDataSource(schedule);
                    timeList.add(time);
                    break;
            }
        }
        return timeList;
    }
}
