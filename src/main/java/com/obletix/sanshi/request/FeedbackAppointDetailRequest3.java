/*
 * Subclass of FeedbackAppointDetailRequest2 that passes every constructor argument through
 * unchanged and adds no behaviour, so it acts exactly as its parent under its own type.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.FeedbackAppointDetail;

public class FeedbackAppointDetailRequest3 extends FeedbackAppointDetailRequest2 {

    public FeedbackAppointDetailRequest3(int appointmentId, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super FeedbackAppointDetail> responseListener) {
        super(appointmentId, errorListener, loadListener, responseListener);
    }
}
