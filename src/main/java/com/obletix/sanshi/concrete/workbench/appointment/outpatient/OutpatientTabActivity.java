/*
 * Outpatient tab screen. It builds list pages by session role, writes per-tab counts from the base
 * count request, and opens the matching detail screen for a tapped appointment. Pages and counts
 * must stay in the same order, because showCount writes each count by tab index. Roles 2 and 7 get
 * four pages of types 11, 14, 12 and 13; roles 1 and 9 get three, without type 12; any other role
 * gets an empty list.
 */
package com.obletix.sanshi.concrete.workbench.appointment.outpatient;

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

@InitTitle(R.string.outpatient_a)
public class OutpatientTabActivity extends BaseAppointmentTabActivity
        implements BaseAppointListFragment.AppointmentClickListener {

    @Override
    protected List<FragmentPage> createFragmentPages() {
        List<FragmentPage> pages = new ArrayList<>(4);
        int roleType = getApp().getSessionStore().getRole();
        switch (roleType) {
            case 2:
            case 7:
                pages.add(new FragmentPage(
                        OutpatientListFragment.newInstance(11), "待处理"));
                pages.add(new FragmentPage(
                        OutpatientListFragment.newInstance(14), "待服务"));
                pages.add(new FragmentPage(
                        OutpatientListFragment.newInstance(12), "待反馈"));
                pages.add(new FragmentPage(
                        OutpatientListFragment.newInstance(13), "已完成"));
                break;
            case 1:
            case 9:
                // With no type 12 page, the type 13 page moves to index 2 for these roles.
                pages.add(new FragmentPage(
                        OutpatientListFragment.newInstance(11), "待处理"));
                pages.add(new FragmentPage(OutpatientListFragment
                        .newInstance(14), "待服务"));
                pages.add(new FragmentPage(
                        OutpatientListFragment.newInstance(13), "已完成"));
                break;
        }
        return pages;
    }

    @Override
    public void onAppointmentAction(int type, Appointment bean) {
        // The type values match those given to OutpatientListFragment.newInstance, and each opens
        // the detail screen for that list; an unknown type starts nothing.
        switch (type) {
            case 11:
                startActivity(HandleDetailActivity.createIntent(this, bean.getId()));
                break;
            case 14:
                startActivity(ServiceDetailActivity.createIntent(this, bean.getId()));
                break;
            case 12:
                startActivity(FeedbackDetailActivity.createIntent(this, bean.getId()));
                break;
            case 13:
                startActivity(FinishedDetailActivity.createIntent(this, bean.getId()));
                break;
        }
    }

    @Override
    protected int getTabType() {
        // BaseAppointmentTabActivity.onResume sends this value with the count request.
        return 1;
    }

    @Override
    protected void showCount(AppointmentCount bean) {
        int roleType = getApp().getSessionStore().getRole();
        switch (roleType) {
            case 2:
            case 7:
                // Indices follow createFragmentPages: 0 new, 1 preServing, 2 preFeedback, 3 done.
                updateTabCount(0, bean.getNewCount());
                updateTabCount(1, bean.getPreServing());
                updateTabCount(2, bean.getPreFeedback());
                updateTabCount(3, bean.getDone());
                break;
            case 1:
            case 9:
                // Example: with counts new 3, preServing 2, preFeedback 5 and done 8, roles 1 and
                // 9 show 3, 2 and 8; the 5 is not shown because these roles have no page for it.
                updateTabCount(0, bean.getNewCount());
                updateTabCount(1, bean.getPreServing());
                updateTabCount(2, bean.getDone());
                break;
        }
    }


    public static void startDetailActivity(Context context, String status, int id) {
        // The cases are the same strings as AppointmentMainActivity's status constants, plus DONE.
        // An unknown status starts nothing, and a null status throws NullPointerException from the
        // string switch.
        switch (status) {
            case "NEW":
                context.startActivity(HandleDetailActivity.createIntent(context, id));
                break;
            case "PRE_SERVING":
                context.startActivity(ServiceDetailActivity.createIntent(context, id));
                break;
            case "PRE_FEEDBACK":
                context.startActivity(FeedbackDetailActivity.createIntent(context, id));
                break;
            case "DONE":
                context.startActivity(FinishedDetailActivity.createIntent(context, id));
                break;
        }
    }
}
