/*
 * Requests one page of appointments through PagedRequest, turning each JSON item into an
 * Appointment. The endpoint path ends with a visit-type code derived from patientId. The query
 * carries the logged-in user's id and a status code translated from the numeric status. parseItem
 * delegates to parseAppointment, so a subclass can change the item type by overriding that one
 * method.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.Appointment;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.util.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public class AppointmentListRequest extends PagedRequest {
    public static final int TYPE_APPOINTMENT_LIST = 65;
    private int patientId;
    private int status;

    public AppointmentListRequest(int patientId, int status) {
        this.patientId = patientId;
        this.status = status;
    }

    @Override
    protected Object parseItem(JSONObject object) throws JSONException {
        return parseAppointment(object);
    }

    protected Appointment parseAppointment(JSONObject object) throws JSONException {
        return new Appointment(object);
    }

    @android.support.annotation.Nullable
    @Override
    protected List<NameValueParams> getParams() {
        // Keeps whatever parameters the parent supplies and appends two more; a null from the
        // parent is replaced with a fresh list.
        List<NameValueParams> params = super.getParams();
        if (params == null) {
            params = new ArrayList<>(2);
        }
        AppManager app = AppManager.getInstance();
        // The user id is read from AppManager each time params are built, not taken at
        // construction.
        params.add(new NameValueParams("userId", String.valueOf(app.getUserId())));
        params.add(new NameValueParams("status", getStatusValue()));
        return params;
    }

    @Override
    protected String getApi() {
        // patientId only selects this path segment through AppHelper.getVisitTypeCode; it is never
        // sent as a parameter.
        return String.format(Locale.CHINA, "appointments/list/%s", AppHelper.getVisitTypeCode(patientId));
    }

    public int getStatus() {
        return status;
    }

    public int getPatientId() {
        return patientId;
    }

    protected String getStatusValue() {
        // status is kept as an int and converted to its wire code only when params are built.
        return AppHelper.getAppointmentStatusCode(status);
    }
}
