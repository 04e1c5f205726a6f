/*
 * Loads a patient's profile for the signed-in user. getParams sends the current user id and the
 * patient id as query parameters to the profile endpoint, and parseBody wraps the response object
 * in a PatientProfile. The class is marked @CacheLoad and relies on CacheableRequest for the rest
 * of request handling.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.PatientProfile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 描述：获取患者的资料信息
 * </pre>
 */
@CacheLoad
public class PatientProfileRequest extends CacheableRequest {

    public static final int requestType = 12;

    private int patientId;

    @Override
    protected Object parseBody(JSONObject jsonObject) throws JSONException {
        return parseProfile(jsonObject);
    }


    public PatientProfileRequest(int patientId, ErrorListener errorListener, ResponseListener<? super PatientProfile> listener) {
        // Delegates with a null LoadListener.
        this(patientId, errorListener, null, listener);
    }

    /**
     * Raw ResponseListener: the PatientProfile type is checked only through the three-argument
     * constructor.
     */
    public PatientProfileRequest(int patientId, ErrorListener errorListener, LoadListener loadListener, ResponseListener listener) {
        super(requestType, errorListener, loadListener, listener);
        this.patientId = patientId;
    }

    /**
     * 解析患者的资料信息
     *
     * @return 患者的资料信息
     * @throws JSONException 如果解析出错
     */
    protected PatientProfile parseProfile(JSONObject jsonObject) throws JSONException {
        return new PatientProfile(jsonObject);
    }

    @android.support.annotation.Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> params = super.getParams();
        if (params == null)
            params = new ArrayList<>(1);
        // The user id is read from AppManager each time the parameters are built. Both parameters
        // are appended after any that the parent supplies.
        params.add(new NameValueParams("userId", String.valueOf(AppManager.getInstance().getUserId())));
        params.add(new NameValueParams("patientId", String.valueOf(patientId)));
        return params;
    }

    @Override
    protected String getApi() {
        return "third/patient/profile";
    }
}
