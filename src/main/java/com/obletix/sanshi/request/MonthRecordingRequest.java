/*
 * Loads one patient's records for a month. getParams appends patientId and month to the superclass
 * parameters, toJsonArray picks the "sanshiItem" array out of the response object, and parseItem
 * turns each element into MonthRecordingData. setMonth replaces the month and starts the request
 * again.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;

import com.obletix.sanshi.bean.MonthRecordingData;
import com.obletix.sanshi.bean.NameValueParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取患者的月度记录数据
 */

public class MonthRecordingRequest extends JsonArrayRequest<MonthRecordingData> {

    public static final int TYPE = 121;

    private String month;//月份
    private String patientId;//患者id

    /**
     * Registers no listeners. patientId and month are assigned after the chained constructor
     * returns.
     */
    public MonthRecordingRequest(String patientId, String month) {
        this(null, null, null);
        this.month = month;
        this.patientId = patientId;
    }

    /**
     * Leaves month and patientId null, so getParams then adds both parameters with null values.
     */
    public MonthRecordingRequest(ErrorListener errorListener, LoadListener loadListener,
                                 ResponseListener<? super List<MonthRecordingData>> responseListener) {
        super(TYPE, errorListener, loadListener, responseListener);
    }

    @Override
    protected MonthRecordingData parseItem(JSONObject item) throws JSONException {
        return parseRecording(item);
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> paramses = super.getParams();
        if (paramses == null) {
            // The capacity of 2 matches the two parameters added below.
            paramses = new ArrayList<>(2);
        }
        paramses.add(new NameValueParams("patientId", patientId));
        paramses.add(new NameValueParams("month", month));
        return paramses;
    }

    @Override
    protected String getApi() {
        return "third/patient/monthRecording";
    }

    protected MonthRecordingData parseRecording(JSONObject body) throws JSONException {
        return new MonthRecordingData(body);
    }

    @Override
    protected JSONArray toJsonArray(String respStr) throws JSONException {
        JSONObject body = new JSONObject(respStr);
        JSONArray recordings = body.optJSONArray("sanshiItem");
        // optJSONArray returns null when "sanshiItem" is missing or not an array. Substituting an
        // empty array lets parsing go on with zero items instead of failing.
        if (recordings == null) {
            recordings = new JSONArray();
        }
        return recordings;
    }

    public void setMonth(String month) {
        // The month is changed before startRequest so the restarted request sends it through
        // getParams.
        this.month = month;
        startRequest();
    }
}
