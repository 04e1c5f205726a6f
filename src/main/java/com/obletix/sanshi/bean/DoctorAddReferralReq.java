/*
 * Builds the JSON body for a referral request by extending FurtherDiaSummaryRequest. The target
 * and listeners go to the superclass; then the user id, request type, joined times and patient ids
 * are filled in, and a subclass hook can add fields before the body is serialised.
 */
package com.obletix.sanshi.bean;

import android.support.annotation.NonNull;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.request.ErrorListener;
import com.obletix.sanshi.request.FurtherDiaSummaryRequest;
import com.obletix.sanshi.request.LoadListener;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.util.ListJoiner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorAddReferralReq extends FurtherDiaSummaryRequest {
    /**
     * Selects the type value ASSIST when true and SELF when false.
     */
    private boolean assist;

    public DoctorAddReferralReq(boolean assist, SummaryTarget target, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        super(target, "", errorListener, loadListener, responseListener);
        this.assist = assist;
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject paramBody = new JSONObject();
        paramBody.put("type", "SELF");
        paramBody.put("userId", AppManager.getInstance().getUserId());
        // JSONObject.put replaces an existing key, so this line decides the type that is sent.
        paramBody.put("type", assist ?"ASSIST":"SELF");
        paramBody.put("furtherDiaTime", ListJoiner.joinNames(target.getTimes(), ","));

        JSONArray array = new JSONArray();
        for (Patient s : target.getPatients()) {
            array.put(s.getId());
        }
        paramBody.put("patientIds", array);

        //子类动态信息
        onSetParamObj(paramBody);
        return paramBody.toString();
    }
}
