/*
 * Shows a finished voice appointment with the video finished-detail screen under its own title;
 * newIntent sets this class as the target of the base class's intent.
 */
package com.obletix.sanshi.concrete.workbench.appointment.voice;

import android.content.Context;
import android.content.Intent;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.concrete.workbench.appointment.video.FinishVideoDetailActivity;

@InitTitle(R.string.appointment_hint29)
public class FinishedVoiceDetailActivity extends FinishVideoDetailActivity {


    public static Intent newIntent(Context context, int appointmentId) {
        Intent intent = createIntent(appointmentId);
        intent.setClass(context, FinishedVoiceDetailActivity.class);
        return intent;
    }

}
