/*
 * Works like TimeScheduleRequest, with a list of hour ranges attached. The list plays no part in
 * building or parsing the request and is only held for the caller to read through getHourRanges.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.HourRange;
import com.obletix.sanshi.bean.TimeSchedule;

import java.util.List;

import org.threeten.bp.LocalDate;

/**
 * 可预约医生的时间安排
 */
public class TimeScheduleWithRangeRequest extends TimeScheduleRequest {
    /**
     * 当天可预约时间
     */
    private List<HourRange> hourRanges;

    public TimeScheduleWithRangeRequest(int visitTimeId, LocalDate date,
                                        List<HourRange> hourRanges, ErrorListener errorListener,
                                        LoadListener loadListener, ResponseListener<? super List<TimeSchedule>> responseListener) {
        super(visitTimeId, date, errorListener, loadListener, responseListener);
        this.hourRanges = hourRanges;
    }

    public List<HourRange> getHourRanges() {
        return hourRanges;
    }
}
