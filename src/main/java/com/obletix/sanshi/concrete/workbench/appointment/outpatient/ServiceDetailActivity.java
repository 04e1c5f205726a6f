/*
 * Pending outpatient appointment detail; BaseServiceDetailActivity does the work, and this class
 * supplies it a ServiceAppointDetailRequest for the appointment id.
 */
package com.obletix.sanshi.concrete.workbench.appointment.outpatient;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.concrete.workbench.base.appointment.detail.BaseServiceDetailActivity;
import com.obletix.sanshi.request.ServiceAppointDetailRequest;

/**
 * 描述 待服务的门诊预约详情
 */
@InitTitle(R.string.appointment_hint26)
public class ServiceDetailActivity extends BaseServiceDetailActivity {

    public static Intent createIntent(Context context, int id) {
        Intent intent = BaseServiceDetailActivity.createIntent(id);
        // The base helper fills the extras; setClass then points the intent at this subclass.
        return intent.setClass(context, ServiceDetailActivity.class);
    }

    @NonNull
    @Override
    protected ServiceAppointDetailRequest createPresenter(int id) {
        return new ServiceAppointDetailRequest(id, this, this, this);
    }
}
