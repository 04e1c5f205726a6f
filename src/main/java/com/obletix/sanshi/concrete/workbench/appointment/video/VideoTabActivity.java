/*
 * Hosts the four video appointment tabs and routes taps to detail screens. createFragmentPages
 * builds one VideoListFragment per status code. onAppointmentAction maps a code to a detail
 * activity, and showCount writes the server counts onto tabs by position. The page order and the
 * index order in showCount must therefore stay in step. startDetailByStatus does the same routing
 * from a status string, for callers that only have a context.
 */
package com.obletix.sanshi.concrete.workbench.appointment.video;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.Appointment;
import com.obletix.sanshi.bean.AppointmentCount;
import com.obletix.sanshi.bean.FragmentPage;
import com.obletix.sanshi.concrete.workbench.appointment.BaseAppointmentTabActivity;
import com.obletix.sanshi.concrete.workbench.appointment.voice.HandleDetailActivity;
import com.obletix.sanshi.concrete.workbench.base.appointment.fragment.BaseAppointListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频预约。处理页与语音预约共用（同一个视频/语音接口）
 */
@InitTitle
public class VideoTabActivity extends BaseAppointmentTabActivity implements BaseAppointListFragment.AppointmentClickListener {

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The base setup runs first, so the title set on the next line is the last write to the
        // header text.
        super.initView(savedInstanceState);
        ((TextView) findViewById(R.id.common_header_title)).setText("视频预约");
    }

    @Override
    protected List<FragmentPage> createFragmentPages() {
        // Tab position equals list index: 0 待处理 (11), 1 待服务 (14), 2 待反馈 (12), 3 已服务 (13).
        // showCount indexes and the codes in onAppointmentAction depend on this order.
        List<FragmentPage> pages = new ArrayList<>(4);
        pages.add(new FragmentPage(VideoListFragment.newInstance(11), "待处理"));
        pages.add(new FragmentPage(VideoListFragment.newInstance(14), "待服务"));
        pages.add(new FragmentPage(VideoListFragment.newInstance(12), "待反馈"));
        pages.add(new FragmentPage(VideoListFragment.newInstance(13), "已服务"));
        return pages;
    }

    @Override
    public void onAppointmentAction(int type, Appointment appointment) {
        // The cases use the same codes as the tabs. 11 opens the handling page from the voice
        // package, 14 the service detail, 12 the feedback detail and 13 the finished detail. Any
        // other code starts nothing.
        switch (type) {
            case 11:
                startActivity(HandleDetailActivity.newIntent(this, appointment.getId()));
                break;
            case 14:
                startActivity(ServiceDetailActivity.createIntent(this, appointment.getId()));
                break;
            case 12:
                startActivity(FeedbackDetailActivity.createIntent(this, appointment.getId()));
                break;
            case 13:
                startActivity(FinishVideoDetailActivity.createIntent(this, appointment.getId()));
                break;
        }
    }

    @Override
    protected int getTabType() {
        // Same value 2 that VideoListFragment passes as the first argument of
        // AppointmentListRequest.
        return 2;
    }

    @Override
    protected void showCount(AppointmentCount count) {
        // Indexes follow createFragmentPages: new count to 待处理, preServing to 待服务, preFeedback to
        // 待反馈, done to 已服务.
        updateTabCount(0, count.getNewCount());
        updateTabCount(1, count.getPreServing());
        updateTabCount(2, count.getPreFeedback());
        updateTabCount(3, count.getDone());
    }

    public static void startDetailByStatus(Context context, String status, int appointmentId) {
        // Status strings reach the same four screens as the tab codes: NEW as 11, PRE_SERVING as
        // 14, PRE_FEEDBACK as 12, DONE as 13. An unknown status starts nothing, and a null status
        // throws NullPointerException from the string switch.
        switch (status) {
            case "NEW":
                context.startActivity(HandleDetailActivity.newIntent(context, appointmentId));
                break;
            case "PRE_SERVING":
                context.startActivity(ServiceDetailActivity.createIntent(context, appointmentId));
                break;
            case "PRE_FEEDBACK":
                context.startActivity(FeedbackDetailActivity.createIntent(context, appointmentId));
                break;
            case "DONE":
                context.startActivity(FinishVideoDetailActivity.createIntent(context, appointmentId));
                break;
        }
    }
}
