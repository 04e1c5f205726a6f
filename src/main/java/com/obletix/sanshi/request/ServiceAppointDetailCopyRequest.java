package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.ServiceAppointDetail;

public class ServiceAppointDetailCopyRequest extends ServiceAppointDetailRequest2 {

    public ServiceAppointDetailCopyRequest(int tag, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super ServiceAppointDetail> responseListener) {
        super(tag, errorListener, loadListener, responseListener);
    }
}
