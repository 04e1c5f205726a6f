/*
 * A tab screen for voice appointments with four VoiceListFragment pages of types 11, 14, 12 and
 * 13, in that order. onAppointmentAction opens a detail screen for each type. launchByStatus does
 * the same for a status string. showCount fills the badges by tab position. The feedback step uses
 * the video package's FeedbackDetailActivity, while the handle, service and finished steps use
 * this package's screens.
 */
package com.obletix.sanshi.concrete.workbench.appointment.voice;

import android.content.Context;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.Appointment;
import com.obletix.sanshi.bean.AppointmentCount;
import com.obletix.sanshi.bean.FragmentPage;
import com.obletix.sanshi.concrete.workbench.appointment.BaseAppointmentTabActivity;
import com.obletix.sanshi.concrete.workbench.base.appointment.fragment.BaseAppointListFragment;

import java.util.ArrayList;
import java.util.List;

@InitTitle(R.string.voice_a)
public class VoiceTabActivity extends BaseAppointmentTabActivity implements BaseAppointListFragment.AppointmentClickListener {

    @Override
    protected List<FragmentPage> createFragmentPages() {
        // Type 14 is the second page, so tab index 1 is the waiting-for-service page, not a
        // type-12 page.
        List<FragmentPage> pages = new ArrayList<>(4);
        pages.add(new FragmentPage(VoiceListFragment.newInstance(11), "待处理"));
        pages.add(new FragmentPage(VoiceListFragment.newInstance(14), "待服务"));
        pages.add(new FragmentPage(VoiceListFragment.newInstance(12), "待反馈"));
        pages.add(new FragmentPage(VoiceListFragment.newInstance(13), "已服务"));
        return pages;
    }

    @Override
    public void onAppointmentAction(int type, Appointment appointment) {
        switch (type) {
            case 11:
                startActivity(HandleDetailActivity.newIntent(this, appointment.getId()));
                break;
            case 14:
                startActivity(ServiceDetailActivity.createIntent(this, appointment.getId()));
                break;
            case 12:
                // The video package's feedback screen is used here, not this package's
                // FeedbackDetailActivity.
                startActivity(com.obletix.sanshi.concrete.workbench.appointment.video.FeedbackDetailActivity.createIntent(this, appointment.getId()));
                break;
            case 13:
                startActivity(FinishedVoiceDetailActivity.newIntent(this, appointment.getId()));
                break;
            default:
                break;
        }
    }

    @Override
    protected int getTabType() {
        // The value passed to the base class for this screen; the visit tab screen returns 4.
        return 3;
    }

    @Override
    protected void showCount(AppointmentCount count) {
        updateTabCount(0, count.getNewCount());
        // Tab 1 is the type 14 page, so it shows the pre-serving count.
        updateTabCount(1, count.getPreServing());
        updateTabCount(2, count.getPreFeedback());
        updateTabCount(3, count.getDone());
    }

    /**
     * NEW opens the handle screen, the same one as type 11, and PRE_SERVING opens the service
     * screen, the same one as type 14. Any other string opens nothing, and a null status throws
     * NullPointerException in the string switch.
     */
    public static void launchByStatus(Context context, String status, int appointmentId) {
        switch (status) {
            case "NEW":
                context.startActivity(HandleDetailActivity.newIntent(context, appointmentId));
                break;
            case "PRE_SERVING":
                context.startActivity(ServiceDetailActivity.createIntent(context, appointmentId));
                break;
            case "PRE_FEEDBACK":
                context.startActivity(com.obletix.sanshi.concrete.workbench.appointment.video.FeedbackDetailActivity.createIntent(context, appointmentId));
                break;
            case "DONE":
                context.startActivity(FinishedVoiceDetailActivity.newIntent(context, appointmentId));
                break;
        }
    }
}
