/*
 * Loads the current user's schedule for one day as a list of Schedule objects, one per element of
 * the JSON array response. The day is a millisecond timestamp that getApi formats into the path.
 * setDate replaces it and starts a new request straight away.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.Schedule;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public class WaiterScheduleRequest extends JsonArrayRequest {
    public static final int REQUEST_CODE = 0x4c;

    private long date;

    public WaiterScheduleRequest(long date) {
        this(date, null, null, null);
    }

    public WaiterScheduleRequest(long date, ErrorListener errListener,
                                 LoadListener loadListener, ResponseListener<? super List<Schedule>> l) {
        super(REQUEST_CODE, errListener, loadListener, l);
        this.date = date;
    }

    protected Schedule parseSchedule(JSONObject json) throws JSONException {
        return new Schedule(json);
    }

    @Override
    protected Object parseItem(JSONObject json) throws JSONException {
        return parseSchedule(json);
    }

    @Override
    protected String getApi() {
        int userId = AppManager.getInstance().getUserId();
        // %tY-%<tm-%<td formats the long as epoch milliseconds in the default time zone, giving a
        // zero-padded year-month-day; %< reuses the same argument for each part.
        return String.format(Locale.CHINA, "work-schedule/waiter/%d/date/%s", userId,
                String.format(Locale.CHINA, "%tY-%<tm-%<td", date));
    }

    public void setDate(long date) {
        this.date = date;
        super.startRequest();
    }
}
