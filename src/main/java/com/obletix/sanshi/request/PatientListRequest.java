/*
 * Abstract base for patient lists: subclasses pick only the endpoint, while this class sends the
 * current user's id and turns each array element into a Patient.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.Patient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public abstract class PatientListRequest extends JsonArrayRequest<Patient> {

    /**
     * Both constructors pass this value unchanged, so every subclass shares the same request type.
     */
    public static final int REQUEST_TYPE = 85;

    public PatientListRequest() {
        this(null, null, null);
    }

    public PatientListRequest(ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super List<Patient>> responseListener) {
        super(REQUEST_TYPE, errorListener, loadListener, responseListener);
    }

    protected Patient parseObject(JSONObject object) throws JSONException {
        return new Patient(object);
    }

    @Override
    protected Patient parseItem(JSONObject object) throws JSONException {
        return parseObject(object);
    }

    @Override
    @android.support.annotation.Nullable
    protected List<NameValueParams> getParams() {
        List<NameValueParams> list = super.getParams();
        if (list == null) {
            list = new ArrayList<>(1);
        }
        // The user id is read from AppManager each time parameters are built, so it reflects
        // whatever AppManager holds at that moment.
        list.add(new NameValueParams("userId", String.valueOf(AppManager.getInstance().getUserId())));
        return list;
    }
}
