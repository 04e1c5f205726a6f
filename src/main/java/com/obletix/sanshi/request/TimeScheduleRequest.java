/*
 * Requests the bookable time schedule for one clinic time slot on one day. The slot id and date
 * are kept in fields and rendered into the path "visitTime/{id}/date/{yyyy-MM-dd}" when getApi is
 * called, and each array element becomes a TimeSchedule. The constructors chain from fewest to
 * most arguments and fill missing listeners with null. The getters let callers read back which
 * slot and day a result belongs to.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.TimeSchedule;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import org.threeten.bp.LocalDate;

/**
 * 可预约医生的时间安排
 */
public class TimeScheduleRequest extends JsonArrayRequest<TimeSchedule> {
    public static final int REQUEST_CODE = 100;
    /**
     * 门诊时段的id
     */
    private int visitTimeId;
    /**
     * 日期
     */
    private LocalDate date;

    public TimeScheduleRequest(int visitTimeId, LocalDate date, ResponseListener<? super List<TimeSchedule>> responseListener) {
        this(visitTimeId, date, null, responseListener);
    }
    public TimeScheduleRequest(int visitTimeId, LocalDate date, ErrorListener errorListener,
                               ResponseListener<? super List<TimeSchedule>> responseListener) {
        this(visitTimeId, date, errorListener, null, responseListener);
    }
    public TimeScheduleRequest(int visitTimeId, LocalDate date, ErrorListener errorListener,
                               LoadListener loadListener, ResponseListener<? super List<TimeSchedule>> responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);

        this.visitTimeId = visitTimeId;
        this.date = date;
    }

    @Override
    protected TimeSchedule parseItem(JSONObject jsonObject) throws JSONException {
        return new TimeSchedule(jsonObject);
    }

    @Override
    protected String getApi() {
        // Year, month and day are zero-padded to 4, 2 and 2 digits; a null date makes this throw
        // NullPointerException.
        String date = String.format(Locale.CHINA, "%04d-%02d-%02d", this.date.getYear(),
                this.date.getMonthValue(), this.date.getDayOfMonth());
        return String.format(Locale.CHINA, "visitTime/%d/date/%s", visitTimeId, date);
    }

    public int getVisitTimeId() {
        return visitTimeId;
    }

    public LocalDate getDate() {
        return date;
    }
}
