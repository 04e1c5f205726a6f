/*
 * Fetches one patient's weight data for a month and parses the body into WeightData. The patient
 * id and month go in the query, after any parameters the parent supplies.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;

import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.WeightData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WeightDataRequest extends CacheableRequest {
    public static final int REQUEST_CODE = 39;
    private int patientId;
    private String month;

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        return parseDetail(body);
    }

    public WeightDataRequest(int patientId, String month, ErrorListener errorListener, ResponseListener<? super WeightData> responseListener) {
        // Passes a null load listener.
        this(patientId, month, errorListener, null, responseListener);
    }

    public WeightDataRequest(int patientId, String month, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super WeightData> responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
        this.patientId = patientId;
        this.month = month;
    }

    protected WeightData parseDetail(JSONObject object) throws JSONException {
        return new WeightData(object);
    }

    @Override
    @Nullable
    protected List<NameValueParams> getParams() {
        List<NameValueParams> params = super.getParams();
        // Reuses the parent's parameters when there are any, so they come before patientId and
        // month.
        if (params == null) {
            params = new ArrayList<>(2);
        }
        params.add(new NameValueParams("patientId", String.valueOf(patientId)));
        // month is sent exactly as the caller passed it.
        params.add(new NameValueParams("month", month));
        return params;
    }

    @Override
    protected String getApi() {
        return "third/patient/month-weight-data";
    }
}
