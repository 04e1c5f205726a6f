/*
 * Finished video appointment detail built on BaseFinishDetailActivity, which gets its data from
 * the VideoAppointDetailRequest created here.
 */
package com.obletix.sanshi.concrete.workbench.appointment.video;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.concrete.workbench.base.appointment.detail.BaseFinishDetailActivity;
import com.obletix.sanshi.request.VideoAppointDetailRequest;

/**
 * 已服务的视频预约详情
 */
@InitTitle(R.string.appointment_hint29)
public class FinishVideoDetailActivity extends BaseFinishDetailActivity {

    public static Intent createIntent(Context context, int appointmentId) {
        // The inherited createIntent fills the extras; setClass sends the intent to this class
        // instead of the base.
        return createIntent(appointmentId).setClass(context, FinishVideoDetailActivity.class);
    }

    @NonNull
    @Override
    protected VideoAppointDetailRequest createPresenter(int appointmentId) {
        return new VideoAppointDetailRequest(appointmentId, this, this, this);
    }
}
