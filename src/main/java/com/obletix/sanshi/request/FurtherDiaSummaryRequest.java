/*
 * Posts a further-diagnosis summary: instruction text, a notice flag, a fixed type of "SELF", the
 * user id from AppManager, the follow-up times joined with commas, and the patient ids as an
 * array. onSetParamObj runs last, so subclasses can add or replace keys, and listeners receive
 * null.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.bean.SummaryTarget;
import com.obletix.sanshi.util.ListJoiner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FurtherDiaSummaryRequest extends ParamBodyRequest<Void> {
    public static final int ID = 81;
    /**
     * Protected so subclasses can read the times, patients and notice flag when they extend the
     * body.
     */
    protected SummaryTarget target;
    protected String content;

    @Override
    protected Void parseBody(JSONObject body) throws JSONException {
        return null;
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject dataObj = new JSONObject();
        dataObj.put("instruction", content);
        dataObj.put("noticeInd", target.isNotice() ? "ON" : "OFF");
        dataObj.put("type", "SELF");
        dataObj.put("userId", AppManager.getInstance().getUserId());
        // The names of the times are joined into one string, such as "a,b" for two entries.
        dataObj.put("furtherDiaTime", ListJoiner.joinNames(target.getTimes(), ","));
        JSONArray patients = new JSONArray();
        // An empty patient list sends an empty patientIds array.
        for (Patient patient : target.getPatients()) {
            patients.put(patient.getId());
        }
        dataObj.put("patientIds", patients);
        onSetParamObj(dataObj);
        return dataObj.toString();
    }

    /**
     * Hook that does nothing by default; subclasses add keys to the body here.
     */
    protected void onSetParamObj(JSONObject dataObj) throws JSONException {
        // for sub class override
    }

    @Override
    protected String getApi() {
        return "further-dia";
    }

    public FurtherDiaSummaryRequest(SummaryTarget target, String content, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        super(ID, errorListener, loadListener, responseListener);
        this.target = target;
        this.content = content;
    }
}
