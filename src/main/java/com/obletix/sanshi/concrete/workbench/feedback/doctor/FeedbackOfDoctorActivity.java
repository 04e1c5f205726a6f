/*
 * Hosts three feedback list tabs for a doctor: all, not replied and replied. A TabLayout and a
 * ViewPager are kept in step in both directions, with each tab position matching the
 * FeedbackFragment at the same index. A local broadcast with ACTION_REFRESH_FEEDBACK_LIST
 * refreshes every tab's list; DocFeedbackDetailActivity sends it after a reply succeeds. The
 * receiver is registered in initView and unregistered in onDestroy.
 */
package com.obletix.sanshi.concrete.workbench.feedback.doctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.adapter.CommonListsPageAdapter;
import com.obletix.sanshi.annotation.InitTitle;

import java.util.ArrayList;
import java.util.List;

@InitTitle(title = R.string.questions_feedback)
public class FeedbackOfDoctorActivity extends CustomTitleBarActivity implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {
    /**
     * Local broadcast action that DocFeedbackDetailActivity sends once a reply is saved.
     */
    public static final String ACTION_REFRESH_FEEDBACK_LIST = "refresh_feedback_list_doc";

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private List<Fragment> fragments;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_feedback_of_doctor);

        tabLayout = (TabLayout) findViewById(R.id.common_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.common_view_pager_id);
        // The tab order must match the fragment order below, because positions are what link tabs
        // to pages.
        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        tabLayout.addTab(tabLayout.newTab().setText("未回复"));
        tabLayout.addTab(tabLayout.newTab().setText("已回复"));
        tabLayout.addOnTabSelectedListener(this);

        // The list is kept so that refreshFragments can reach each fragment handed to the pager.
        fragments = new ArrayList<>(3);
        fragments.add(new FeedbackFragment(FeedbackFragment.TYPE_ALL));
        fragments.add(new FeedbackFragment(FeedbackFragment.TYPE_NO_REPLY));
        fragments.add(new FeedbackFragment(FeedbackFragment.TYPE_HAS_REPLY));
        viewPager.setAdapter(new CommonListsPageAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(this);

        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver,
                new IntentFilter(ACTION_REFRESH_FEEDBACK_LIST));
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Selecting a tab moves the pager. The resulting page change selects that same tab again,
        // which only reaches the empty onTabReselected, so the two listeners do not loop.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swiping to a page selects the matching tab. The null checks cover a position that has no
        // tab.
        if (tabLayout != null && tabLayout.getTabAt(position) != null)
            tabLayout.getTabAt(position).select();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshFragments();
        }
    };

    private void refreshFragments() {
        // Every entry is cast to FeedbackFragment, so the list must hold only that type.
        for (int i = 0; i < fragments.size(); i++) {
            FeedbackFragment fragment = (FeedbackFragment) fragments.get(i);
            fragment.refreshList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }
}
