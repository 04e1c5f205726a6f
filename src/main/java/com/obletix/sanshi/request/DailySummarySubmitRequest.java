/*
 * Sends a daily summary as one JSON object and ignores the reply body, giving null as the Void
 * result. Most fields come from the DailySummaryTarget given to the constructor. waiterId comes
 * from AppManager at the moment the body is built. getSummary returns that same target, so a
 * response handler can tell which summary was sent.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.DailySummaryTarget;

import org.json.JSONException;
import org.json.JSONObject;

public class DailySummarySubmitRequest extends SimpleBodyRequest<Void> {
    public static final int REQUEST_CODE = 88;

    private DailySummaryTarget summary;

    public DailySummarySubmitRequest(DailySummaryTarget summary
            , ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
        this.summary = summary;
    }

    @Override
    protected String getApi() {
        return "intervene/daily-summary";
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject jsonOut = new JSONObject();
        // JSON keys do not all match the getter names: getSummary fills summarize, getDesc fills
        // problemDesc, getWailtline fills waistline and getKetong fills ketone.
        jsonOut.put("id", summary.getId());
        jsonOut.put("waiterId", AppManager.getInstance().getUserId());
        jsonOut.put("weight", summary.getWeight());
        jsonOut.put("patientId", summary.getPatientId());
        jsonOut.put("interveneDate", summary.getInterveneDate());
        jsonOut.put("hasProblem", summary.isHasProblem());
        jsonOut.put("waistline", summary.getWailtline());
        jsonOut.put("problemTo", summary.getProblemTo());
        jsonOut.put("summarize", summary.getSummary());
        jsonOut.put("ketone", summary.getKetong());
        jsonOut.put("problemDesc", summary.getDesc());
        return jsonOut.toString();
    }

    @Override
    protected Void parseBody(JSONObject jsonIn) throws JSONException {
        return parseEmpty(jsonIn);
    }

    /**
     * Returns null whatever the reply holds, so the Void result carries no data.
     */
    protected Void parseEmpty(JSONObject jsonIn) throws JSONException {
        return null;
    }

    public DailySummaryTarget getSummary() {
        return summary;
    }
}
