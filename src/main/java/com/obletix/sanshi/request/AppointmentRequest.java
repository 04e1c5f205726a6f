/*
 * Request for one appointment's detail at appointments/{id}, typed to an AppointmentDetail
 * subtype. It takes the parent's parameters and adds the user id from AppManager.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.AppointmentDetail;
import com.obletix.sanshi.bean.NameValueParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class AppointmentRequest<T extends AppointmentDetail> extends FeedbackDetailRequest<T> {

    private int appointmentId;

    public AppointmentRequest(int appointmentId,
                              ErrorListener errorListener,
                              LoadListener loadListener,
                              ResponseListener<? super T> responseListener) {
        super(errorListener, loadListener, responseListener);
        this.appointmentId = appointmentId;
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> nameValueParams = super.getParams();
        // The parent may return null, so a new one-element list is made before userId is added;
        // for example, id 7 targets appointments/7 with userId appended.
        if (nameValueParams == null) {
            nameValueParams = new ArrayList<>(1);
        }
        nameValueParams.add(new NameValueParams("userId", String.valueOf(AppManager.getInstance().getUserId())));
        return nameValueParams;
    }

    @Override
    protected String getApi() {
        return String.format(Locale.CHINA, "appointments/%d", appointmentId);
    }
}
