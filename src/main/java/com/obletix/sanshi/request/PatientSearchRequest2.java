/*
 * Searches patients by name for the current user. The response is a JSON array, and parseItem
 * turns each of its objects into a Patient through parsePatient. getParams sends two parameters:
 * the search name and the logged-in user's id from AppManager.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.Patient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import android.support.annotation.Nullable;

public class PatientSearchRequest2 extends JsonArrayRequest {
    public static final int REQUEST_CODE = 0x17;

    private String searchName;

    public PatientSearchRequest2(String searchName, ErrorListener errListener,
                                 LoadListener loadListener, ResponseListener<? super List<Patient>> l) {
        super(REQUEST_CODE, errListener, loadListener, l);
        this.searchName = searchName;
    }

    /**
     * Overridable hook used for each array element.
     */
    protected Patient parsePatient(JSONObject json) throws JSONException {
        return new Patient(json);
    }

    @Override
    protected Object parseItem(JSONObject json) throws JSONException {
        return parsePatient(json);
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        // Parameters are appended after any the base class supplies; a new list starts with room
        // for the two added here.
        List<NameValueParams> params = super.getParams();
        if (params == null) {
            params = new ArrayList<>(2);
        }

        NameValueParams nvp = new NameValueParams("searchName", searchName);
        params.add(nvp);
        // The user id is read each time getParams runs, so a change of logged-in user affects the
        // next request built.
        int userId = AppManager.getInstance().getUserId();
        nvp = new NameValueParams("userId", String.valueOf(userId));
        params.add(nvp);
        return params;
    }

    @Override
    protected String getApi() {
        return "third/patient/search";
    }
}
