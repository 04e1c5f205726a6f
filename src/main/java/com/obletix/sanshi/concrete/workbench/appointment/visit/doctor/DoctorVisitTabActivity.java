/*
 * Hosts four VisitListFragment tabs, each built with its own status code, and opens the matching
 * detail screen when an item is acted on. Tab index, status code and count getter line up by
 * position: index 0 uses code 11 and getNewCount, 1 uses 10 and getPreServing, 2 uses 15 and
 * getPreFeedback, and 3 uses 13 and getDone. openDetailByStatus gives callers that hold a status
 * string, rather than a code, a way to open a detail screen directly.
 */
package com.obletix.sanshi.concrete.workbench.appointment.visit.doctor;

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

@InitTitle(titleRes = R.string.visit_a)
public class DoctorVisitTabActivity extends BaseAppointmentTabActivity implements BaseAppointListFragment.AppointmentClickListener {
    @Override
    protected List<FragmentPage> createFragmentPages() {
        // The order of pages here fixes the tab indices that showCount updates, so reordering the
        // pages requires the same change in showCount.
        List<FragmentPage> pages = new ArrayList<>(4);
        pages.add(new FragmentPage(VisitListFragment.newInstance(11), "待处理"));
        pages.add(new FragmentPage(VisitListFragment.newInstance(10), "待确认"));
        pages.add(new FragmentPage(VisitListFragment.newInstance(15), "待拜访"));
        pages.add(new FragmentPage(VisitListFragment.newInstance(13), "已拜访"));
        return pages;
    }

    @Override
    public void onAppointmentAction(int statusCode, Appointment appointment) {
        // Codes not listed here start nothing; each listed code is one of the codes given to the
        // tabs' fragments.
        switch (statusCode) {
            case 10:
                startActivity(ConfirmDetailActivity.createIntent(this, appointment.getId()));
                break;
            case 15:
                startActivity(VisitReadyDetailActivity.createReadyIntent(this, appointment.getId()));
                break;
            case 11:
                startActivity(HandleDetailActivity.createIntent(this, appointment.getId()));
                break;
            case 13:
                startActivity(VisitFinishDetailActivity.createIntent(this, appointment.getId()));
                break;
        }
    }

    @Override
    protected int getTabType() {
        // Returns 4, the same value VisitListFragment passes to VisitAppointmentRecordRequest.
        return 4;
    }

    @Override
    protected void showCount(AppointmentCount result) {
        updateTabCount(0, result.getNewCount());
        updateTabCount(1, result.getPreServing());
        updateTabCount(2, result.getPreFeedback());
        updateTabCount(3, result.getDone());
    }

    public static void openDetailByStatus(Context context, String status, int appointmentId) {
        // A switch on a String throws NullPointerException when status is null; any other
        // unmatched status opens nothing.
        switch (status) {
            case "NEW":
                context.startActivity(HandleDetailActivity.createIntent(context, appointmentId));
                break;
            case "PRE_SERVING":
                context.startActivity(ConfirmDetailActivity.createIntent(context, appointmentId));
                break;
            case "PRE_FEEDBACK":
                context.startActivity(VisitReadyDetailActivity.createReadyIntent(context, appointmentId));
                break;
            case "DONE":
                context.startActivity(VisitFinishDetailActivity.createIntent(context, appointmentId));
                break;
        }
    }
}
