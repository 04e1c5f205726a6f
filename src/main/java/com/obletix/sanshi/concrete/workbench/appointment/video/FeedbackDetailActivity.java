/*
 * Reuses the voice FeedbackDetailActivity as is for video appointments; createIntent only
 * retargets the inherited intent at this class.
 */
package com.obletix.sanshi.concrete.workbench.appointment.video;

import android.content.Context;
import android.content.Intent;

/**
 * 视频、语音预约共用的待反馈详情（同一个视频/语音反馈接口）
 */
public class FeedbackDetailActivity extends com.obletix.sanshi.concrete.workbench.appointment.voice.FeedbackDetailActivity {

    public static Intent createIntent(Context context, int appointmentId) {
        return createIntent(appointmentId).setClass(context, FeedbackDetailActivity.class);
    }
}
