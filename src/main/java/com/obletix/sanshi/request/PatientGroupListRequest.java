package com.obletix.sanshi.request;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.PatientGroup;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public class PatientGroupListRequest extends JsonArrayRequest {
    public static final int REQUEST_TYPE = 21;

    public PatientGroupListRequest() {
        this(null, null, null);
    }

    public PatientGroupListRequest(ErrorListener errorListener, LoadListener loadListener,
                                   ResponseListener<? super List<PatientGroup>> responseListener) {
        super(REQUEST_TYPE, errorListener, loadListener, responseListener);
    }

    protected PatientGroup parsePatientGroup(JSONObject obj) throws JSONException {
        return new PatientGroup(obj);
    }

    @Override
    protected String getApi() {
        // The user id is read from AppManager on each call, so a change of user gives a different
        // URL.
        return String.format(Locale.CHINA, "patient-group-manage/waiter/group-with-patience/%1$s",
                AppManager.getInstance().getUserId());
    }

    @Override
    protected Object parseItem(JSONObject item) throws JSONException {
        // Routed through parsePatientGroup so a subclass can change the item type.
        return parsePatientGroup(item);
    }

}
