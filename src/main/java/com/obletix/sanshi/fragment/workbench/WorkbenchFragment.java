/*
 * Builds the workbench tab: a vertical list whose header holds a banner pager and a five-column
 * grid of entries chosen by the user's role. The list rows come from
 * WorkbenchAdapter.loadHistoryMessages. That call runs 500 ms after every resume, and again
 * whenever a local broadcast with REFRESH_ACTION arrives. A tapped row comes back through
 * onContentClick, which opens an activity picked by the row's module string and, for some modules,
 * by the session role. The receiver is registered in onAttach and unregistered in onDetach, so it
 * outlives any single view of the fragment.
 */
package com.obletix.sanshi.fragment.workbench;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.BannerAdapter;
import com.obletix.sanshi.adapter.WorkbenchAdapter;
import com.obletix.sanshi.adapter.WorkbenchGridAdapter;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.concrete.my.MyQuestionActivity;
import com.obletix.sanshi.concrete.patient.NewPatientsActivity;
import com.obletix.sanshi.concrete.workbench.appointment.AppointmentMainActivity;
import com.obletix.sanshi.concrete.workbench.appointment.visit.doctor.DoctorVisitTabActivity;
import com.obletix.sanshi.concrete.workbench.feedback.doctor.FeedbackOfDoctorActivity;
import com.obletix.sanshi.concrete.workbench.feedback.nutritionist.FeedbackOfNutritionistActivity;
import com.obletix.sanshi.concrete.workbench.lesson.MicroLessonMainActivity;
import com.obletix.sanshi.concrete.workbench.outpatient.time.dietitiant.TimeActivity;
import com.obletix.sanshi.concrete.workbench.outpatient.time.manager.DoctorListActivity;
import com.obletix.sanshi.concrete.workbench.referral.self.dietitient.ReferralTabActivity;
import com.obletix.sanshi.concrete.workbench.referral.self.doctor.DoctorReferralTabActivity;
import com.obletix.sanshi.concrete.workbench.summary.SummaryTabActivity;
import com.obletix.sanshi.concrete.workbench.transfer.TransferMainActivity;
import com.obletix.sanshi.prefs.UserInfoPrefs;
import com.obletix.sanshi.fragment.LoadingFragment;
import com.obletix.sanshi.receiver.WorkbenchContent;
import com.obletix.sanshi.util.AppHelper;
import com.obletix.sanshi.util.DensityUtil;
import com.obletix.sanshi.widget.DividerDecoration;
import com.obletix.sanshi.widget.autoscrollviewpager.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台
 */

public class WorkbenchFragment extends LoadingFragment implements WorkbenchAdapter.ContentListener {
    /**
     * Action a LocalBroadcastManager broadcast must carry to make refreshReceiver reload the list;
     * a global broadcast with this action does not reach it.
     */
    public static final String REFRESH_ACTION = "refresh_workbench_msg";

    private TextView titleView;
    private RecyclerView recyclerView;
    private View bannerContainer;  //banner 容器
    private AutoScrollViewPager bannerPager;//Banner
    private RecyclerView gridRecyclerView;  //宫格
    private WorkbenchAdapter workbenchAdapter;
    /**
     * Live for the whole attach period, so a broadcast can arrive before createContentView has
     * built the adapter or after the activity is gone; the guard below skips both cases.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() == null || workbenchAdapter == null) return;
            workbenchAdapter.loadHistoryMessages();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each attach adds one registration, and the matching onDetach removes it.
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, new IntentFilter(REFRESH_ACTION));
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_workbench, container, false);
        titleView = (TextView) rootView.findViewById(R.id.common_header_title);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        titleView.setText(getString(R.string.tab_0));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // With no item animator, rows changed by repeated reloads are redrawn at once instead of
        // animating.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new DividerDecoration(getContext(), LinearLayoutManager.VERTICAL, R.color.common_line_color, R.dimen.dim_0_5dp));

        // Inflated without a parent; it is handed to WorkbenchAdapter below, and the banner height
        // is set in code next.
        View headerView = inflater.inflate(R.layout.workbench_header_layout, null);
        bannerContainer = headerView.findViewById(R.id.common_banner_id);
        // The banner container gets full width and a fixed height of 100 dp, converted to pixels
        // by DensityUtil.dp2px.
        bannerContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getActivity(), 100)));

        bannerPager = (AutoScrollViewPager) bannerContainer.findViewById(R.id.common_view_pager_id);
        bannerPager.setBorderAnimation(false);
        bannerPager.setInterval(3000);
        //初始化
        List<Integer> banners = new ArrayList<>(2);
        banners.add(R.drawable.workbench_top_img);
        bannerPager.setAdapter(new BannerAdapter(getActivity(), banners));

        gridRecyclerView = (RecyclerView) headerView.findViewById(R.id.common_grid_id);
        gridRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        // The grid entries come from the role saved in UserInfoPrefs under AppManager's current
        // user id, so that id must already be set, as UserLoginCallback does after login.
        WorkbenchGridAdapter gridAdapter = new WorkbenchGridAdapter(getActivity(), AppHelper.getWorkbenchGrids(new UserInfoPrefs(getActivity(), AppManager.getInstance().getUserId()).getRole()));
        gridRecyclerView.setAdapter(gridAdapter);

        workbenchAdapter = new WorkbenchAdapter(headerView);
        // Registers this fragment so that taps on list rows reach onContentClick.
        workbenchAdapter.addListener(this);
        recyclerView.setAdapter(workbenchAdapter);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The banner built above is hidden, so the header shows only the grid.
        bannerContainer.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on the list's handler 500 ms after each resume, so returning from any opened
        // screen reloads the rows.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                //作为延后加载
                workbenchAdapter.loadHistoryMessages();
            }
        }, 500);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes the registration made in onAttach.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onContentClick(WorkbenchContent content) {
        // Read once here and used by the FURTHER_DIAGNOSIS and TRAVEL_TIME cases. PROBLEM_FEEBACK
        // reads the role again through AppManager.getInstance().
        final int role = getAppManager().getSessionStore().getRole(); //当前用户角色
        // A switch on a null String throws NullPointerException, so null becomes "". Empty or
        // unknown modules match no case and do nothing.
        String module = content.getModule() == null ? "" : content.getModule();
        switch (module) {
            case "APPOINTMENT"://预约
                startActivity(new Intent(getActivity(), AppointmentMainActivity.class));
                break;
            case "PATIENCE_INTO"://新病人
                startActivity(new Intent(getActivity(), NewPatientsActivity.class));
                break;
            case "DOCTOR_VISIT"://医生分诊
                startActivity(new Intent(getActivity(), DoctorVisitTabActivity.class));
                break;
            case "FURTHER_DIAGNOSIS"://进一步诊断
                // Roles 2 and 7 open ReferralTabActivity and role 1 opens
                // DoctorReferralTabActivity; any other role opens nothing.
                if (role == 2 || role == 7) {
                    startActivity(new Intent(getContext(), ReferralTabActivity.class));
                } else if (role == 1) {
                    startActivity(new Intent(getContext(), DoctorReferralTabActivity.class));
                }
                break;
            case "REFERRAL"://转诊
                startActivity(new Intent(getContext(), TransferMainActivity.class));
                break;
            case "PROBLEM_FEEBACK"://问题反馈
                // Only role 1 gets the doctor screen; every other role, including unknown ones,
                // gets the nutritionist screen.
                if (AppManager.getInstance().getSessionStore().getRole() == 1)
                    startActivity(new Intent(getActivity(), FeedbackOfDoctorActivity.class));
                else
                    startActivity(new Intent(getActivity(), FeedbackOfNutritionistActivity.class));

                break;
            case "TRAVEL_TIME"://出诊时间
                // Roles 3 and 8 open DoctorListActivity and roles 2 and 7 open TimeActivity; any
                // other role opens nothing.
                if (role == 3 || role == 8) {
                    startActivity(new Intent(getActivity(), DoctorListActivity.class));
                } else if (role == 2 || role == 7) {
                    startActivity(new Intent(getActivity(), TimeActivity.class));
                }
                break;
            case "PROBLEM_COMMUNITY"://问题社区
                startActivity(new Intent(getActivity(), MyQuestionActivity.class));
                break;
            case "MICRO_CLASS"://微课堂
                startActivity(new Intent(getActivity(), MicroLessonMainActivity.class));
                break;
            case "DAILY_SUM"://日常总结
                startActivity(new Intent(getActivity(), SummaryTabActivity.class));
                break;
        }
    }
}
