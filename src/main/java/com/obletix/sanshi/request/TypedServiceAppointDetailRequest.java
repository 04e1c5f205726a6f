/*
 * Adds a constructor whose listener is typed to accept ServiceAppointDetail. It passes all four
 * arguments to ServiceAppointDetailRequest unchanged and in order.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.ServiceAppointDetail;

public class TypedServiceAppointDetailRequest extends ServiceAppointDetailRequest {
    public TypedServiceAppointDetailRequest(int requestType, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super ServiceAppointDetail> listener) {
        super(requestType, errorListener, loadListener, listener);
    }
}
