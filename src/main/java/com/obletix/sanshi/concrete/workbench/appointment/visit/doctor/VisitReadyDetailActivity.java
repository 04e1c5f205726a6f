/*
 * Reuses VisitFinishDetailActivity with the same detail request and layout. After the parent adds
 * the middle block, the block's status, remark and title views are hidden.
 */
package com.obletix.sanshi.concrete.workbench.appointment.visit.doctor;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.request.AppointmentRequest;
import com.obletix.sanshi.request.VisitAppointDetailRequest;

@InitTitle(titleRes = R.string.appointment_hint30)
public class VisitReadyDetailActivity extends VisitFinishDetailActivity {

    @NonNull
    @Override
    protected AppointmentRequest createPresenter(int appointmentId) {
        return createRequest(appointmentId);
    }

    public static Intent createReadyIntent(Context context, int appointmentId) {
        // The parent's createIntent targets VisitFinishDetailActivity; setClass then retargets it
        // here while keeping the appointment id the parent put in.
        Intent intent = createIntent(context, appointmentId);
        intent.setClass(context, VisitReadyDetailActivity.class);
        return intent;
    }

    @Override
    protected void addMidLayout(LinearLayout container) {
        super.addMidLayout(container);
        // These lookups run after super.addMidLayout has added the block, because before that call
        // these views are not in the container.
        View statusView = container.findViewById(R.id.common_status);
        statusView.setVisibility(View.GONE);
        View remarkView = container.findViewById(R.id.common_edit);
        remarkView.setVisibility(View.GONE);
        View titleView = container.findViewById(R.id.common_title_id);
        titleView.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    protected VisitAppointDetailRequest createRequest(int appointmentId) {
        // Delegates unchanged, so this screen sends the same VisitAppointDetailRequest as its
        // parent.
        return super.createRequest(appointmentId);
    }
}
