/*
 * Fetches one doctor's details as a CacheableRequest. It sends the doctor id as the parameter "id"
 * and parses the JSON body into a BaseDoctor. The shorter constructor passes a null load listener,
 * so no load callbacks are made.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.bean.BaseDoctor;
import com.obletix.sanshi.bean.NameValueParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
@Deprecated
public class DoctorInfoRequest extends CacheableRequest {
    public static final int TYPE_DOCTOR_INFO = 70;

    private int doctorId;

    public DoctorInfoRequest(int doctorId, ErrorListener errorListener,
                             ResponseListener<? super BaseDoctor> responseListener) {
        // Delegates with a null LoadListener.
        this(doctorId, errorListener, null, responseListener);
    }

    public DoctorInfoRequest(int doctorId, ErrorListener errorListener, LoadListener loadListener,
                             ResponseListener responseListener) {
        super(TYPE_DOCTOR_INFO, errorListener, loadListener, responseListener);
        this.doctorId = doctorId;
    }

    @Override
    protected Object parseBody(JSONObject object) throws JSONException {
        return parseDoctor(object);
    }

    /**
     * A subclass can override this to parse into a BaseDoctor subtype.
     */
    protected BaseDoctor parseDoctor(JSONObject object) throws JSONException {
        return new BaseDoctor(object);
    }

    @android.support.annotation.Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> params = super.getParams();
        // Keeps the parent's parameters; a null from the parent is replaced with a list sized for
        // the single id.
        if (params == null) {
            params = new ArrayList<>(1);
        }
        params.add(new NameValueParams("id", String.valueOf(doctorId)));
        return params;
    }

    @Override
    protected String getApi() {
        return "";
    }
}
