/*
 * Saves travel time schedules by posting them as a travelTimes array, each entry produced by
 * TimeSchedule.toJsonObj. The visit date is held only so callers can read it back with the
 * schedules after the response, because it is not written into the body.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;

import com.obletix.sanshi.bean.TimeSchedule;

import java.util.List;

import org.threeten.bp.LocalDate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitTimeRequest2 extends ParamBodyRequest {
    public static final int REQUEST_CODE = 102;
    private List<TimeSchedule> schedules;
    /**
     * Not part of the request body; kept for getVisitDate.
     */
    private LocalDate visitDate;

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        return parseResult(body);
    }

    public VisitTimeRequest2(List<TimeSchedule> schedules, LocalDate visitDate, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
        this.schedules = schedules;
        this.visitDate = visitDate;
    }

    protected Void parseResult(JSONObject body) throws JSONException {
        return null;
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject dataObj = new JSONObject();
        JSONArray times = new JSONArray();
        // An empty list sends an empty array; a null list throws NullPointerException.
        for (TimeSchedule schedule : schedules) {
            times.put(schedule.toJsonObj());
        }
        dataObj.put("travelTimes", times);
        return dataObj.toString();
    }

    @Override
    protected String getApi() {
        return "visitTime";
    }

    /**
     * Returns the stored reference; the list is not copied.
     */
    public LocalDate getVisitDate() {
        return visitDate;
    }

    public List<TimeSchedule> getSchedules() {
        return schedules;
    }
}
