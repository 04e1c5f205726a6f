/*
 * Sets a patient's remark name by sending the user id, the patient id and the new name as
 * parameters, and treats the reply as empty. getRemarkName returns the name that was sent, so a
 * response handler can read it back.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.NameValueParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientRemarkRequest extends CacheableRequest<Void> {
    public static final int REQUEST_CODE = 38;

    private int patientId;
    private String remarkName;

    public PatientRemarkRequest(int patientId, String remarkName,
                                ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
        this.patientId = patientId;
        this.remarkName = remarkName;
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        // Appends to the list from super.getParams when it exists; otherwise it starts one sized
        // for the three parameters added here.
        List<NameValueParams> params = super.getParams();
        if (params == null) {
            params = new ArrayList<>(3);
        }
        params.add(new NameValueParams("userId", String.valueOf(AppManager.getInstance().getUserId())));
        params.add(new NameValueParams("patientId", String.valueOf(patientId)));
        // Unlike the two ids, remarkName is passed as given rather than through String.valueOf.
        // With user 2 and patient 40, the order is userId=2, patientId=40, then remarkName.
        params.add(new NameValueParams("remarkName", remarkName));
        return params;
    }

    @Override
    protected Void parseBody(JSONObject jsonIn) throws JSONException {
        return parseEmpty(jsonIn);
    }

    protected Void parseEmpty(JSONObject jsonIn) throws JSONException {
        return null;
    }

    @Override
    protected String getApi() {
        return "third/patient/remark-modify";
    }

    public String getRemarkName() {
        return remarkName;
    }

}
