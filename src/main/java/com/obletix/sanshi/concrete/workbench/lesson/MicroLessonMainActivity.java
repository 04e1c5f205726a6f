/*
 * Hosts the micro lesson screen: a pager of one or two LessonFragment pages with matching tabs, a
 * type popup that filters every page at once, and a button that opens LaunchLessonActivity. The
 * user's role, read once in initView, decides whether the mode-mine page exists and whether
 * launching is offered. Tab selection and page changes update each other. A local broadcast on
 * ACTION_REFRESH_LIST is registered in initView and removed in onDestroy, and it reloads every
 * page.
 */
package com.obletix.sanshi.concrete.workbench.lesson;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.CommonListsPageAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.concrete.workbench.lesson.launch_lesson.LaunchLessonActivity;
import com.obletix.sanshi.util.PopupHelper;

import java.util.ArrayList;
import java.util.List;

@InitTitle(titleRes = R.string.micro_lesson)
public class MicroLessonMainActivity extends LoadingActivity implements TabLayout.OnTabSelectedListener,
        ViewPager.OnPageChangeListener, View.OnClickListener, PopupHelper.OnMenuClickListener {
    /**
     * These strings serve as filter values handed to the fragments and, for PUBLIC and SECRET, as
     * the lesson type chosen when launching. TYPE_ALL is used only as a filter.
     */
    public static final String TYPE_PUBLIC = "PUBLIC";
    public static final String TYPE_SECRET = "SECRET";
    public static final String TYPE_ALL = "ALL";
    public static final String ACTION_REFRESH_LIST = "refresh_micro_lesson_list";

    public static final int MODE_MINE = 1;
    public static final int MODE_PLATFORM = 2;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private TextView lessonTypeView;
    private PopupWindow typePopup;

    /**
     * myLessonFragment stays null for roles without the mode-mine page, so the methods below check
     * both references before use.
     */
    private LessonFragment myLessonFragment;
    private LessonFragment platformLessonFragment;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_micro_lesson_main);
        tabLayout = (TabLayout) findViewById(R.id.common_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.common_list_view);
        lessonTypeView = (TextView) findViewById(R.id.lesson_type);

        int role = getApp().getSessionStore().getRole();
        // roles 1, 3, 8 and 9 only get the platform tab
        boolean hasMine = !(role == 1 || role == 9 || role == 3 || role == 8);
        if (hasMine)
            tabLayout.addTab(tabLayout.newTab().setText("我发起的"));
        tabLayout.addTab(tabLayout.newTab().setText("平台"));

        // Page order must match tab order. With the mode-mine page, index 0 is mode mine and index
        // 1 the platform; without it, the platform page sits alone at index 0. The mode-mine page
        // passes the user id as status, while the platform page passes 0.
        List<Fragment> list = new ArrayList<>(2);
        if (hasMine)
            list.add(myLessonFragment = new LessonFragment(TYPE_ALL, AppManager.getInstance().getUserId(), MODE_MINE));
        list.add(platformLessonFragment = new LessonFragment(TYPE_ALL, 0, MODE_PLATFORM));
        viewPager.setAdapter(new CommonListsPageAdapter(getSupportFragmentManager(), list));
        viewPager.addOnPageChangeListener(this);
        tabLayout.addOnTabSelectedListener(this);

        // With only the platform page the tab row would hold a single tab, so it is hidden.
        tabLayout.setVisibility(hasMine ?
                View.VISIBLE : View.GONE);
        findViewById(R.id.launch_lesson).setOnClickListener(this);
        lessonTypeView.setOnClickListener(this);

        // only roles 2 and 7 may launch a lesson
        if (!(role == 2 || role == 7))
            findViewById(R.id.launch_lesson).setVisibility(View.INVISIBLE);
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter(ACTION_REFRESH_LIST));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.launch_lesson:
                startActivity(new Intent(this, LaunchLessonActivity.class));
                break;
            case R.id.lesson_type:
                // The popup is built on the first click and reused afterwards, so its entries are
                // made once per activity.
                if (typePopup == null) {
                    List<PopupHelper.MenuItem2> list = new ArrayList<>(3);
                    list.add(new PopupHelper.MenuItem2("全部", TYPE_ALL));
                    list.add(new PopupHelper.MenuItem2("私密性", TYPE_SECRET));
                    list.add(new PopupHelper.MenuItem2("公开性", TYPE_PUBLIC));
                    typePopup = PopupHelper.createPopupWindow(list, 0, lessonTypeView, this, this);
                }
                typePopup.showAsDropDown(v);
                break;
        }
    }

    @Override
    public void onMenuClick(View v) {
        // Both pages get the same filter, so switching pages keeps the chosen lesson type.
        if (myLessonFragment != null)
            myLessonFragment.setFilter((String) v.getTag());
        if (platformLessonFragment != null)
            platformLessonFragment.setFilter((String) v.getTag());
    }

    /**
     * Fires when another screen, such as LaunchLessonActivity after a successful launch, sends
     * ACTION_REFRESH_LIST through the local broadcast manager.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshFragments();
        }
    };

    private void refreshFragments() {
        if (myLessonFragment != null)
            myLessonFragment.refresh();
        if (platformLessonFragment != null)
            platformLessonFragment.refresh();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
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

    /**
     * Keeps the tab row in step with swipes. The null check covers a position that has no tab.
     */
    @Override
    public void onPageSelected(int position) {
        if (tabLayout != null && tabLayout.getTabAt(position) != null)
            tabLayout.getTabAt(position).select();

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }
}
