/*
 * Shows a two-tab pager of list fragments for one of three libraries, chosen by the page-type
 * extra. initView reads the extras and builds the layout only for a type of at least 1. setupTabs
 * then picks the title and two TabInfo entries, and addTabs turns each into a tab plus a
 * CommonListsFragment page behind one adapter. Tab taps and page swipes are mirrored onto each
 * other through the two listeners. In selectable mode the confirm text takes the current page's
 * items, calls the onSelectionConfirmed hook, returns them under EXTRA_SELECT_ARTICLE and
 * finishes.
 */
package com.obletix.sanshi.concrete.discovery.article;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.CommonListsPageAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.CommonListsBean;
import com.obletix.sanshi.bean.TabInfo;
import com.obletix.sanshi.fragment.discovery.CommonListsFragment;

import java.util.ArrayList;
import java.util.List;

@InitTitle()
public class CommonListsActivity extends LoadingActivity implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Values 1 to 3 are matched in setupTabs; a value below 1 skips the layout entirely, and a
     * value above 3 builds the layout but adds no tabs.
     */
    public static final int PAGE_TYPE_FOOD_BANK = 1;
    public static final int PAGE_TYPE_ACTIVITY_LIB = 2;
    public static final int PAGE_TYPE_PATIENT_EDU = 3;

    /**
     * EXTRA_SELECTABLE is read from the launch intent and also copied into each fragment's
     * arguments.
     */
    public static final String EXTRA_PAGE_TYPE = "page_type";
    public static final String EXTRA_SELECTABLE = "selectable";
    /**
     * Key of the parcelable list returned to the caller on confirm.
     */
    public static final String EXTRA_SELECT_ARTICLE = "select_article";

    private TextView titleView;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private int pageType;
    private boolean selectable = false;

    /**
     * Filled by addTabs in tab order, so pager index i is the fragment behind tab i.
     */
    private List<Fragment> fragments = new ArrayList<>(2);
    /**
     * Stays null until addTabs runs; onClick checks it, so a confirm tap without tabs does
     * nothing.
     */
    private CommonListsPageAdapter pageAdapter = null;

    public static Intent createIntent(Context context, int type, boolean selectable) {
        Intent intent = new Intent(context, CommonListsActivity.class);
        intent.putExtra(EXTRA_PAGE_TYPE, type);
        intent.putExtra(EXTRA_SELECTABLE, selectable);

        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // A missing extra yields 0, which fails the check below, so no layout, tabs or adapter are
        // set up.
        pageType = getIntent().getIntExtra(EXTRA_PAGE_TYPE, 0);
        selectable = getIntent().getBooleanExtra(EXTRA_SELECTABLE, false);

        if (pageType >= PAGE_TYPE_FOOD_BANK) {
            setContentView(R.layout.activity_common_lists);
            titleView = (TextView) findViewById(R.id.common_header_title);
            tabLayout = (TabLayout) findViewById(R.id.common_tab_layout);
            viewPager = (ViewPager) findViewById(R.id.common_view_pager_id);
            tabLayout.addOnTabSelectedListener(this);
            viewPager.addOnPageChangeListener(this);
            // With only two pages, a limit of 2 keeps the other page in range, so switching tabs
            // doesn't tear it down.
            viewPager.setOffscreenPageLimit(2);

            TextView rightText = (TextView) findViewById(R.id.common_header_right_text);
            rightText.setText(R.string.common_confirm);
            // INVISIBLE rather than GONE keeps the header's layout the same in both modes.
            rightText.setVisibility(selectable ? View.VISIBLE : View.INVISIBLE);
            rightText.setOnClickListener(this);

            // setupTabs needs titleView, tabLayout and viewPager, so it must run after the lookups
            // above.
            setupTabs();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_right_text:
                if (pageAdapter != null && viewPager != null) {
                    // The cast holds because addTabs puts only CommonListsFragment pages into the
                    // adapter.
                    CommonListsFragment fragment = (CommonListsFragment) pageAdapter.getItem(viewPager.getCurrentItem());
                    List<CommonListsBean> beanList = fragment.getItems();
                    // A null or empty list shows a toast and keeps the screen open, so the hook
                    // never sees an empty selection.
                    if (beanList == null || beanList.isEmpty()) {
                        displayToast("请至少选择一个");
                    } else {
                        //子类回调
                        onSelectionConfirmed(pageType, beanList);
                        //自动传递数据并且关闭
                        setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_SELECT_ARTICLE, new ArrayList<>(beanList)));
                        // The selection is copied into an ArrayList because
                        // putParcelableArrayListExtra takes that type.
                        finish();
                    }
                }

                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab to page; paired with onPageSelected for the other direction.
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
        // Page to tab; the null check covers positions without a tab, and selecting the tab sends
        // onTabSelected back to the page that is already current.
        if (tabLayout != null && tabLayout.getTabAt(position) != null) {
            tabLayout.getTabAt(position).select();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void setupTabs() {
        // For example, PAGE_TYPE_ACTIVITY_LIB (2) sets the activity-library title and adds tabs
        // whose fragments get types 5 and 6.
        switch (pageType) {
            case PAGE_TYPE_FOOD_BANK:
                titleView.setText(R.string.food_bank);
                // The third TabInfo argument becomes the fragment's "type" argument in addTabs.
                TabInfo recipeTab = new TabInfo(R.string.recipe, R.drawable.selector_article, 1);
                TabInfo foodTab = new TabInfo(R.string.food, R.drawable.selector_picture, 2);
                addTabs(selectable, recipeTab, foodTab);
                break;
            case PAGE_TYPE_ACTIVITY_LIB:
                titleView.setText(R.string.activity_lib);
                TabInfo sportTab = new TabInfo(R.string.sport_course, R.drawable.selector_article, 5);
                TabInfo videoTab = new TabInfo(R.string.sport_video, R.drawable.selector_video, 6);
                addTabs(selectable, sportTab, videoTab);
                break;
            case PAGE_TYPE_PATIENT_EDU:
                titleView.setText(R.string.patient_edu);
                TabInfo collectionTab = new TabInfo(R.string.my_collection, R.drawable.selector_collection, 3);
                TabInfo platformTab = new TabInfo(R.string.platform, R.drawable.selector_platform, 4);
                addTabs(selectable, collectionTab, platformTab);
                break;
        }
    }

    /**
     * Each TabInfo yields one tab and one fragment in the same order, which keeps tab positions
     * equal to pager indexes; the adapter is built only after all fragments are added.
     */
    private void addTabs(boolean selectable, TabInfo... tabInfos) {
        for (TabInfo tabInfo : tabInfos) {
            tabLayout.addTab(tabLayout.newTab()
                    .setText(tabInfo.title)
                    .setIcon(tabInfo.iconId));

            CommonListsFragment fragment = new CommonListsFragment();
            Bundle args = new Bundle();
            // Each page receives its list type and the selectable flag as arguments.
            args.putInt("type", tabInfo.pageType);
            args.putBoolean(EXTRA_SELECTABLE, selectable);
            fragment.setArguments(args);

            fragments.add(fragment);
        }

        pageAdapter = new CommonListsPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);
    }

    /**
     * Hook for subclasses, called with the page type and a non-empty selection before the result
     * is set; it does nothing by default.
     */
    protected void onSelectionConfirmed(int type, List<CommonListsBean> beanList) {
    }
}
