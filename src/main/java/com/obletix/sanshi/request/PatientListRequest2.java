/*
 * Fetches the current user's patient list from "third/patient/new". getParams adds the logged-in
 * user id as a string parameter, and parseItem makes a Patient from each array element.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.Patient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientListRequest2 extends JsonArrayRequest<Patient> {

    public static final int TYPE = 5;

    public PatientListRequest2() {
        // Creates the request with no error, load or response listener.
        this(null, null, null);
    }

    public PatientListRequest2(ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super List<Patient>> responseListener) {
        super(TYPE, errorListener, loadListener, responseListener);
    }

    @Override
    protected Patient parseItem(JSONObject item) throws JSONException {
        return parsePatient(item);
    }

    protected Patient parsePatient(JSONObject body) throws JSONException {
        return new Patient(body);
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> paramses = super.getParams();
        if (paramses == null) {
            paramses = new ArrayList<>(1);
        }
        // The id is read from AppManager each time getParams runs, so a request reused after the
        // user changes sends the new id.
        paramses.add(new NameValueParams("userId",
                String.valueOf(AppManager.getInstance().getUserId())));
        return paramses;
    }

    @Override
    protected String getApi() {
        return "third/patient/new";
    }
}
