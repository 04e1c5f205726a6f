/*
 * Pending video appointment detail that adds a call button below the base layout. Pressing it
 * sends VideoVoiceServingRequest; on success the activity starts a video call to the appointer,
 * returns RESULT_OK, finishes and broadcasts "appointment_refresh_tag" for other screens. The
 * appointer id for the call is taken from the detail result under message id 99.
 */
package com.obletix.sanshi.concrete.workbench.appointment.video;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.AppointmentDetail;
import com.obletix.sanshi.concrete.workbench.base.appointment.detail.BaseServiceDetailActivity;
import com.obletix.sanshi.request.AppointmentRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ServiceAppointDetailRequest2;
import com.obletix.sanshi.request.VideoVoiceServingRequest;

import io.rong.callkit.RongCallKit;

/**
 * 待服务的视频预约：开始服务（标记为服务中）后向预约人发起视频通话
 */
@InitTitle(R.string.appointment_hint29)
public class ServiceDetailActivity extends BaseServiceDetailActivity<AppointmentRequest> {

    /**
     * 0 until the detail result under message id 99 has arrived.
     */
    private int appointerId;

    public static Intent createIntent(Context context, int appointmentId) {
        return createIntent(appointmentId).setClass(context, ServiceDetailActivity.class);
    }

    @Override
    protected void addExtraLayout(LinearLayout parent) {
        super.addExtraLayout(parent);
        View callLayout = getLayoutInflater().inflate(R.layout.appointment_call_layout, null);
        callLayout.findViewById(R.id.common_button_id).setOnClickListener(this);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        parent.addView(callLayout, -1, -2);
    }

    @Override
    @NonNull
    protected AppointmentRequest createPresenter(int appointmentId) {
        // Delegates to createRequest, whose return type is the narrower
        // ServiceAppointDetailRequest2.
        return createRequest(appointmentId);
    }

    @NonNull
    protected ServiceAppointDetailRequest2 createRequest(int appointmentId) {
        return new ServiceAppointDetailRequest2(appointmentId, this, this, this);
    }

    public void startSingleVideoCall(int doctorId) {
        // The id goes to RongCallKit as a string user id; the caller passes appointerId here.
        RongCallKit.startSingleCall(this, String.valueOf(doctorId), RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_button_id:
                new VideoVoiceServingRequest(getAppointmentId(), this, this, this).startRequest();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onParseSuccess(Object data, int messageId, ParseResult parseResult) {
        switch (messageId) {
            case 99:
                // Stores the appointer first, then lets the base class handle the same result.
                appointerId = ((AppointmentDetail) data).getAppointerId();
                super.onParseSuccess(data, messageId, parseResult);
                break;
            case VideoVoiceServingRequest.TYPE_ID:
                // The call starts before finish, and the refresh broadcast goes out after it, with
                // this activity as context for both.
                startSingleVideoCall(appointerId);
                setResult(RESULT_OK);
                finish();
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("appointment_refresh_tag"));
                break;
            default:
                super.onParseSuccess(data, messageId, parseResult);
                break;
        }
    }
}
