/*
 * Sends a patient group's id, name and member patient ids as one JSON body, on a path carrying the
 * user id from AppManager. The result type is a list of Void. A text reply becomes an empty list
 * and a JSON object reply becomes null, so listeners receive no data either way.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.Patient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientGroupMembersRequest extends ListRequest<Void> {
    public static final int REQUEST_CODE = 36;
    private int groupId;
    private String groupName;
    private List<Patient> patients;

    public PatientGroupMembersRequest(int groupId, String groupName, List<Patient> patients,
                                      ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super List<Void>> responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
        this.groupId = groupId;
        this.groupName = groupName;
        this.patients = patients;
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject jsonOut = new JSONObject();
        jsonOut.put("groupId", groupId);
        jsonOut.put("groupName", groupName);
        final JSONArray ids = new JSONArray();
        // A null patient list counts as zero, which gives an empty patientIds array instead of a
        // failure.
        final int count = patients == null ? 0 : patients.size();
        Patient patient;
        // Ids keep list order, so patients with ids 4, 9 and 11 produce [4,9,11].
        for (int i = 0; i < count; i++) {
            //noinspection ConstantConditions
            patient = patients.get(i);
            ids.put(patient.getId());
        }
        jsonOut.put("patientIds", ids);
        return jsonOut.toString();
    }

    @Override
    protected List<Void> parseBody(String result) throws JSONException {
        return parseStringResult(result);
    }

    @Override
    protected List<Void> parseBody(JSONObject jsonIn) throws JSONException {
        return parseObjectResult(jsonIn);
    }

    protected List<Void> parseStringResult(String result) throws JSONException {
        // Returns a new empty list whatever the text says, unlike parseObjectResult, which returns
        // null.
        return new ArrayList<>(0);
    }

    protected List<Void> parseObjectResult(JSONObject jsonIn) throws JSONException {
        return null;
    }

    /**
     * User id 2 gives patient-group-manage/group/members/2; the group id is sent only in the body.
     */
    @Override
    protected String getApi() {
        //noinspection ConstantConditions
        return String.format(Locale.CHINA, "patient-group-manage/group/members/%1$d",
                AppManager.getInstance().getUserId());
    }
}
