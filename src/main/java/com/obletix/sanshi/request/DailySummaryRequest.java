/*
 * Submits one day's summary for a patient. When the body is built, each field of the
 * DailySummaryTarget given to the constructor is written into a JSON object, together with the
 * current user's id, and sent to intervene/daily-summary. The response body is ignored, so parsing
 * always yields null.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.DailySummaryTarget;

import org.json.JSONException;
import org.json.JSONObject;

import android.support.annotation.NonNull;

/**
 * 提交某天的日总结信息
 */
public class DailySummaryRequest extends ParamBodyRequest<Void> {

    public DailySummaryRequest(DailySummaryTarget target, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        super(TYPE_ID, errorListener, loadListener, responseListener);
        this.target = target;
    }

    public static final int TYPE_ID = 87;
    /**
     * Kept until getParamBody runs, and it must not be null by then, since every body field is
     * read from it.
     */
    private DailySummaryTarget target;

    @Override
    protected Void parseBody(JSONObject jsonObject) throws JSONException {
        return parseResult(jsonObject);
    }

    @Override
    protected String getApi() {
        return "intervene/daily-summary";
    }

    @Override
    protected
    @NonNull
    String getParamBody() throws JSONException {
        JSONObject object = new JSONObject();
        // The user id is read when the body is built, not at construction.
        int userId = AppManager.getInstance().getUserId();
        object.put("waiterId", userId);
        object.put("weight", target.getWeight());
        object.put("patientId", target.getPatientId());
        object.put("interveneDate", target.getInterveneDate());
        object.put("hasProblem", target.isHasProblem());
        object.put("waistline", target.getWailtline());
        object.put("problemTo", target.getProblemTo());
        object.put("summarize", target.getSummary());
        object.put("ketone", target.getKetong());
        object.put("problemDesc", target.getDesc());
        return object.toString();
    }

    /**
     * The endpoint returns nothing the caller uses, so the parsed result is always null.
     */
    protected Void parseResult(JSONObject jsonObject)
            throws JSONException {
        return null;
    }

    public DailySummaryTarget getTarget() {
        return target;
    }
}
