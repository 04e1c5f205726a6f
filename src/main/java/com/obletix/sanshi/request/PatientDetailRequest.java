/*
 * Loads one patient's details for the signed-in user. getParams sends the current user id and the
 * patient id as query parameters to the patient-info endpoint, and parseBody builds a
 * PatientDetail from the response object. The class is marked @CacheLoad and relies on
 * CacheableRequest for the rest of request handling.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.PatientDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 描述：获取患者的详细信息
 * </pre>
 */
@CacheLoad
public class PatientDetailRequest extends CacheableRequest {

    public static final int requestType = 11;

    private int patientId;

    @Override
    protected Object parseBody(JSONObject jsonObject) throws JSONException {
        return parsePatientDetail(jsonObject);
    }


    public PatientDetailRequest(int patientId, ErrorListener errorListener, ResponseListener<? super PatientDetail> listener) {
        // Delegates with a null LoadListener.
        this(patientId, errorListener, null, listener);
    }

    /**
     * This constructor takes a raw ResponseListener, so only the shorter constructor checks the
     * PatientDetail type.
     */
    public PatientDetailRequest(int patientId, ErrorListener errorListener, LoadListener loadListener, ResponseListener listener) {
        super(requestType, errorListener, loadListener, listener);
        this.patientId = patientId;
    }

    /**
     * 解析患者的详细信息
     *
     * @return 患者的详细信息
     * @throws JSONException 如果解析出错
     */
    protected PatientDetail parsePatientDetail(JSONObject jsonObject) throws JSONException {
        return new PatientDetail(jsonObject);
    }

    @android.support.annotation.Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> params = super.getParams();
        if (params == null)
            params = new ArrayList<>(2);
        // The user id is read from AppManager when the parameters are built, not at construction.
        // If the signed-in user changes in between, the new id is sent.
        params.add(new NameValueParams("userId", String.valueOf(AppManager.getInstance().getUserId())));
        params.add(new NameValueParams("patientId", String.valueOf(patientId)));
        return params;
    }

    @Override
    protected String getApi() {
        return "third/patient/patient-info";
    }
}
