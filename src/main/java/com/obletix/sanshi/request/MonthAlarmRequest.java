/*
 * Requests a patient's monthly alarm data from third/patient/month-alarm-clock and maps the body
 * to a LostWeightAlarmBean with Gson. The patient id comes from the constructor. month and date
 * are set later through setters and read only when getParams runs, so they must be set before the
 * request is sent.
 */
package com.obletix.sanshi.request;

import com.google.gson.Gson;
import com.obletix.sanshi.bean.LostWeightAlarmBean;
import com.obletix.sanshi.bean.NameValueParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import android.support.annotation.Nullable;

public class MonthAlarmRequest extends CacheableRequest {

    private int patientId;
    private String month;
    private String date;

    public MonthAlarmRequest(
            int patientId, ErrorListener errorListener, LoadListener loadListener, ResponseListener responseListener) {
        super(TYPE_ID, errorListener, loadListener, responseListener);
        this.patientId = patientId;
    }

    public static final int TYPE_ID = 130;

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        // The superclass parameters are not merged here. The list holds exactly these three
        // entries, and a month or date that was never set goes in as a null value.
        List<NameValueParams> params = new ArrayList<NameValueParams>(3);
        params.add(new NameValueParams("patientId", String.valueOf(patientId)));
        params.add(new NameValueParams("month", month));
        params.add(new NameValueParams("date", date));
        return params;
    }

    @Override
    protected LostWeightAlarmBean parseBody(JSONObject jsonObject)
            throws JSONException {
        return parseAlarm(jsonObject);
    }

    protected LostWeightAlarmBean parseAlarm(JSONObject jsonObject)
            throws JSONException {
        return new Gson().fromJson(jsonObject.toString(),
                LostWeightAlarmBean.class);
    }


    @Override
    protected String getApi() {
        return "third/patient/month-alarm-clock";
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
