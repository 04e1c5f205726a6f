/*
 * Loads the detail of a service appointment. The appointment id and listeners go straight to
 * AppointmentRequest, and parseBody wraps the response object in a ServiceAppointDetail.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.ServiceAppointDetail;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 描述：服务预约的详细信息请求
 * </pre>
 */
public class ServiceAppointDetailRequest extends AppointmentRequest {

    @Override
    protected Object parseBody(JSONObject object) throws JSONException {
        return parseServiceAppointDetail(object);
    }

    /**
     * The raw ResponseListener leaves the ServiceAppointDetail type unchecked here.
     */
    public ServiceAppointDetailRequest(int appointmentId, ErrorListener errorListener, LoadListener loadListener, ResponseListener responseListener) {
        super(appointmentId, errorListener, loadListener, responseListener);
    }

    /**
     * 解析服务预约的详细信息
     *
     * @return 服务预约的详细信息
     * @throws JSONException 如果解析出错
     */
    protected ServiceAppointDetail parseServiceAppointDetail(JSONObject jsonObject) throws JSONException {
        return new ServiceAppointDetail(jsonObject);
    }
}
