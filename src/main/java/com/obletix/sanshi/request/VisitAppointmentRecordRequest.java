/*
 * Lists visit appointment records with the same parsing as the visit appointment list. The status
 * is translated instead by AppHelper.getTaskStatusCode, so the same status number can send a
 * different value; the class carries @CacheLoad.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.bean.Appointment;
import com.obletix.sanshi.bean.VisitAppointment;
import com.obletix.sanshi.util.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public class VisitAppointmentRecordRequest extends AppointmentListRequest {

    @Override
    protected Object parseItem(JSONObject item) throws JSONException {
        return parseAppointment(item);
    }

    public VisitAppointmentRecordRequest(int status, int patientId) {
        super(status, patientId);
    }

    @Override
    protected Appointment parseAppointment(JSONObject item) throws JSONException {
        return new VisitAppointment(item);
    }

    @Override
    protected String getStatusValue() {
        // This mapping is the only difference from VisitAppointmentListRequest.
        return AppHelper.getTaskStatusCode(getStatus());
    }
}
