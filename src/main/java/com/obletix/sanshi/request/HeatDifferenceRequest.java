/*
 * Asks the server for a calorie difference analysis of one patient on one date and parses the JSON
 * body into a Health. The class has no @CacheLoad, so no ETag is saved or sent, and patientId and
 * date go out as query parameters.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.Health;
import com.obletix.sanshi.bean.NameValueParams;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分析热量
 */
public class HeatDifferenceRequest extends CacheableRequest {
    public static final int REQUEST_TYPE = 212;
    private int patientId;
    private String date;

    public HeatDifferenceRequest(int patientId, String  date, ErrorListener errorListener,
                                 LoadListener loadListener, ResponseListener<? super Health> responseListener) {
        super(REQUEST_TYPE, errorListener, loadListener, responseListener);
        this.patientId = patientId;
        this.date = date;
    }

    public HeatDifferenceRequest(int patientId, String date, ErrorListener errorListener,
                                 ResponseListener<? super Health> responseListener) {
        // Same request without a load listener.
        this(patientId, date, errorListener, null, responseListener);
    }

    protected Health parseHealth(JSONObject object) throws JSONException {
        return new Health(object);
    }

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        return parseHealth(body);
    }

    @Override
    protected String getApi() {
        return "third/patient/heatDifferenceAnalysis";
    }
    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        // Keeps whatever list the parent supplies and appends to it; the parent's default is null.
        final List<NameValueParams> params = super.getParams();
        final List<NameValueParams> realParams = params == null ? new ArrayList<NameValueParams>(2) : params;
        // Sent as a decimal string, so patientId 12 becomes "12".
        realParams.add(new NameValueParams("patientId", String.valueOf(patientId)));
        realParams.add(new NameValueParams("date", date));
        return realParams;
    }
}
