/*
 * Books a visit with a doctor. getParamBody packs the current user id, the instruction text and
 * the doctor id into JSON for the "appointments/visit" endpoint, and parseBody turns any response
 * into null.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;

import com.obletix.sanshi.app.AppManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约就诊
 */
public class AppointmentVisitRequest extends ParamBodyRequest<Void> {

    public static final int TYPE = 71;

    private int doctorId; //医生id
    private String instruction;

    public AppointmentVisitRequest(int doctorId, String instruction, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        super(TYPE, errorListener, loadListener, responseListener);
        this.doctorId = doctorId;
        this.instruction = instruction;
    }

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        return parseVoid(body);
    }

    /**
     * Yields null for any body, so response listeners receive no data.
     */
    protected Void parseVoid(JSONObject body) throws JSONException {
        return null;
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject json = new JSONObject();
        // Unlike doctorId, the user id is converted with String.valueOf before being put, so it
        // goes out as a JSON string rather than a number.
        json.put("userId", String.valueOf(AppManager.getInstance().getUserId()));
        json.put("instruction", instruction);
        json.put("doctorId", doctorId);
        return json.toString();
    }

    @Override
    protected String getApi() {
        return "appointments/visit";
    }
}
