/*
 * Loads the detail of a feedback appointment. The appointment id and listeners go straight to
 * AppointmentRequest, and parseBody turns the response JSON object into a FeedbackAppointDetail.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.FeedbackAppointDetail;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 描述：反馈预约的详细信息请求
 * </pre>
 */
public class FeedbackAppointDetailRequest extends AppointmentRequest {
    @Override
    protected Object parseBody(JSONObject object) throws JSONException {
        return parseFeedbackAppointDetail(object);
    }

    public FeedbackAppointDetailRequest(int appointmentId, ErrorListener errorListener, LoadListener loadListener, ResponseListener responseListener) {
        // ResponseListener is raw here, so the compiler does not check that it accepts
        // FeedbackAppointDetail.
        super(appointmentId, errorListener, loadListener, responseListener);
    }

    /**
     * 解析反馈预约的详细信息
     *
     * @return 反馈预约的详细信息
     * @throws JSONException 如果解析出错
     */
    protected FeedbackAppointDetail parseFeedbackAppointDetail(JSONObject jsonObject) throws JSONException {
        return new FeedbackAppointDetail(jsonObject);
    }
}
