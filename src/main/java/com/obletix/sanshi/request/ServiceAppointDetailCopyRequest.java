/*
 * Subclass that adds no behaviour; its constructor passes every argument unchanged to
 * ServiceAppointDetailRequest2.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.ServiceAppointDetail;

public class ServiceAppointDetailCopyRequest extends ServiceAppointDetailRequest2 {

    /**
     * The response listener may take any supertype of ServiceAppointDetail, so a broader handler
     * also fits.
     */
    public ServiceAppointDetailCopyRequest(int appointmentId, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super ServiceAppointDetail> responseListener) {
        super(appointmentId, errorListener, loadListener, responseListener);
    }
}
