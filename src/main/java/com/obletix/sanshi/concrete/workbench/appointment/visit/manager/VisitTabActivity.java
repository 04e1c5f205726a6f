/*
 * A tab screen for visit appointments with four VisitAppointListFragment pages, one for each
 * status type from 10 to 13. Tapping an item goes to onAppointmentAction, which opens the detail
 * activity for that type. launchByStatus opens the same four screens from a status string instead.
 * showCount fills the tab badges by position, so the page order in createFragmentPages must match
 * the count order there. The header's right add icon opens DoctorListActivity.
 */
package com.obletix.sanshi.concrete.workbench.appointment.visit.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.Appointment;
import com.obletix.sanshi.bean.AppointmentCount;
import com.obletix.sanshi.bean.FragmentPage;
import com.obletix.sanshi.concrete.workbench.appointment.BaseAppointmentTabActivity;
import com.obletix.sanshi.concrete.workbench.base.appointment.fragment.BaseAppointListFragment;

import java.util.ArrayList;
import java.util.List;

@InitTitle(value = R.string.appointment_hint22, rightIconId = R.drawable.ic_add)
public class VisitTabActivity extends BaseAppointmentTabActivity implements BaseAppointListFragment.AppointmentClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The icon comes from the right icon set in @InitTitle; its clicks go to onClick below.
        findViewById(R.id.common_header_right_icon).setOnClickListener(this);
    }

    @Override
    protected List<FragmentPage> createFragmentPages() {
        // The position of each page here is the index that showCount uses for its badge.
        List<FragmentPage> pages = new ArrayList<>(4);
        pages.add(new FragmentPage(VisitAppointListFragment.newInstance(10), "待确认"));
        pages.add(new FragmentPage(VisitAppointListFragment.newInstance(11), "待处理"));
        pages.add(new FragmentPage(VisitAppointListFragment.newInstance(12), "待反馈"));
        pages.add(new FragmentPage(VisitAppointListFragment.newInstance(13), "已完成"));
        return pages;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_right_icon:
                startActivity(new Intent(this, DoctorListActivity.class));
                break;
            default:
                // Other clicks go to the base class's handler.
                super.onClick(v);
        }
    }

    @Override
    public void onAppointmentAction(int type, Appointment appointment) {
        // The cases match the types passed to newInstance above; any other type opens nothing.
        // Type 11 uses HandleDetailActivity.newIntent from this package, while the others use
        // createIntent.
        switch (type) {
            case 10:
                startActivity(ConfirmDetailActivity.createIntent(this, appointment.getId()));
                break;
            case 11:
                startActivity(HandleDetailActivity.newIntent(this, appointment.getId()));
                break;
            case 12:
                startActivity(FeedbackDetailActivity.createIntent(this, appointment.getId()));
                break;
            case 13:
                startActivity(FinishDetailActivity.createIntent(this, appointment.getId()));
                break;
        }
    }

    @Override
    protected int getTabType() {
        // The value passed to the base class for this screen; the voice tab screen returns 3.
        return 4;
    }

    @Override
    protected void showCount(AppointmentCount count) {
        // Tab 0 is the type 10 page, so the new-count goes there; the serving, feedback and done
        // counts fill tabs 1, 2 and 3 in turn.
        updateTabCount(0, count.getNewCount());
        updateTabCount(1, count.getPreServing());
        updateTabCount(2, count.getPreFeedback());
        updateTabCount(3, count.getDone());
    }

    /**
     * NEW, PRE_SERVING, PRE_FEEDBACK and DONE open the same screens as types 10, 11, 12 and 13.
     * Any other string opens nothing, and a null status throws NullPointerException in the string
     * switch.
     */
    public static void launchByStatus(Context context, String status, int appointmentId) {
        switch (status) {
            case "NEW":
                context.startActivity(ConfirmDetailActivity.createIntent(context, appointmentId));
                break;
            case "PRE_SERVING":
                context.startActivity(HandleDetailActivity.newIntent(context, appointmentId));
                break;
            case "PRE_FEEDBACK":
                context.startActivity(FeedbackDetailActivity.createIntent(context, appointmentId));
                break;
            case "DONE":
                context.startActivity(FinishDetailActivity.createIntent(context, appointmentId));
                break;
        }
    }

}
