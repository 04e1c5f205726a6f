/*
 * Requests one patient's data for a month from third/patient/fitDataList. It sends patientId and
 * month as parameters and builds a FitWeightData straight from the JSON body.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.FitWeightData;
import com.obletix.sanshi.bean.NameValueParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import android.support.annotation.Nullable;

/**
 * 增肌减脂的数据请求
 */
public class FitWeightDataRequest extends CacheableRequest<FitWeightData> {
    private int patientId;
    private String month;

    public static final int TYPE_ID = 119;
    public FitWeightDataRequest(int patientId, String month, ErrorListener errorListener, ResponseListener<? super FitWeightData> responseListener) {
        // This form has no load listener and passes null for it.
        this(patientId,month,errorListener,null,responseListener);
    }

    public FitWeightDataRequest(int patientId, String month, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super FitWeightData> responseListener) {
        super(TYPE_ID, errorListener,loadListener, responseListener);
        this.patientId = patientId;
        this.month = month;
    }

    @Override
    protected FitWeightData parseBody(JSONObject jsonObject) throws JSONException {
        return parseFitWeight(jsonObject);
    }

    protected FitWeightData parseFitWeight(JSONObject jsonObject)
            throws JSONException {
        // Parsing is left to the FitWeightData constructor that takes the JSON object.
        return new FitWeightData(jsonObject);
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        // Any parameters from the superclass are kept, and a null list is replaced by one sized
        // for the two entries added below.
        List<NameValueParams> params = super.getParams();
        if (params== null) {
            params = new ArrayList<NameValueParams>(2);
        }
        params.add(new NameValueParams("patientId", String.valueOf(patientId)));
        // month is passed on unchanged, with no format check here.
        params.add(new NameValueParams("month", month));
        return params;
    }

    @Override
    protected String getApi() {
        return "third/patient/fitDataList";
    }
}
