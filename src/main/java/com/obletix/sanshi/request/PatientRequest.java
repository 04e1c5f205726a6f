/*
 * Loads one patient's basic information. getParams sends the patient under id and the signed-in
 * user under waiterId to the patient-controller endpoint, and parseBody builds a Patient from the
 * response object. Three constructors fill in null error and load listeners as needed, and the
 * class is marked @CacheLoad.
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

/**
 * <pre>
 * 描述：获取患者信息的请求，支持缓存
 * </pre>
 */
@CacheLoad
public class PatientRequest extends CacheableRequest {

    public static final int requestType = 10;

    private int patientId;

    @Override
    protected Object parseBody(JSONObject jsonObject) throws JSONException {
        return parsePatient(jsonObject);
    }

    public PatientRequest(int patientId, ResponseListener<? super Patient> listener) {
        // Passes a null ErrorListener, so this form has no error listener.
        this(patientId, null, listener);
    }

    public PatientRequest(int patientId, ErrorListener errorListener, ResponseListener<? super Patient> listener) {
        this(patientId, errorListener, null, listener);
    }

    /**
     * Raw ResponseListener; only the shorter constructors enforce the Patient type.
     */
    public PatientRequest(int patientId, ErrorListener errorListener, LoadListener loadListener, ResponseListener listener) {
        super(requestType, errorListener, loadListener, listener);
        this.patientId = patientId;
    }

    /**
     * 解析患者信息
     *
     * @return 患者
     * @throws JSONException 如果解析出错
     */
    protected Patient parsePatient(JSONObject jsonObject) throws JSONException {
        return new Patient(jsonObject);
    }

    @android.support.annotation.Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> params = super.getParams();
        if (params == null)
            params = new ArrayList<>(2);
        // The patient id is sent under the key id, not patientId. The user id, read at build time,
        // is sent under waiterId.
        params.add(new NameValueParams("id", String.valueOf(patientId)));
        params.add(new NameValueParams("waiterId", String.valueOf(AppManager.getInstance().getUserId())));
        return params;
    }

    @Override
    protected String getApi() {
        return "patient-controller";
    }
}
