/*
 * Hosts two pages for one patient record, a calendar page and a photo page, under a synced
 * TabLayout and ViewPager. initView passes the record id from the intent to each fragment in its
 * own argument bundle. Both fragments go into CommonListsPageAdapter in the same order as the
 * tabs. Tab selection moves the pager, and a page change selects the matching tab. Together these
 * listeners keep the two views pointing at the same index.
 */
package com.obletix.sanshi.concrete.patient.patient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.adapter.CommonListsPageAdapter;
import com.obletix.sanshi.annotation.InitTitle;

import java.util.ArrayList;
import java.util.List;

@InitTitle(b = R.string.weight_data)
public class DailyDataActivity extends CustomTitleBarActivity implements
        TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private TextView titleView;
    private TabLayout tabLayout;

    private int recordId;
    /**
     * Page list in tab order: index 0 is the calendar page and index 1 is the photo page, so tab
     * positions map directly to page indices.
     */
    private List<Fragment> fragments = new ArrayList<>(2);

    /**
     * Builds the launching intent; initView reads the id back from the "id" extra.
     */
    public static Intent createIntent(Context context, int id) {
        Intent intent = new Intent(context, DailyDataActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    private CommonListsPageAdapter pagerAdapter = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_daily_data);
        // Defaults to 0 when the extra is missing; the fragments still receive arguments, so they
        // do not take their missing-arguments exit.
        recordId = getIntent().getIntExtra("id",0);
        titleView = (TextView) findViewById(R.id.common_header_title);
        tabLayout = (TabLayout) findViewById(R.id.common_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.common_view_pager_id);
        // The tabs are added in the same order as the fragments below, which the position-based
        // syncing in onTabSelected and onPageSelected depends on.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.weight_data));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.weight_phone));
        tabLayout.addOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(this);
        // With only two pages, a limit of 2 keeps both fragments alive while the other page is
        // shown.
        viewPager.setOffscreenPageLimit(2);

        DailyDateFragment date = new DailyDateFragment();
        Bundle bundle = new Bundle();
        // Each fragment gets its own bundle carrying the same record id under "id", the key both
        // fragments read.
        bundle.putInt("id", recordId);
        date.setArguments(bundle);
        fragments.add(date);

        DailyPhotoFragment text = new DailyPhotoFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("id", recordId);
        text.setArguments(bundle2);
        fragments.add(text);
        pagerAdapter = new CommonListsPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position is used directly as the page index.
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
     * Selecting a tab that is already selected dispatches onTabReselected, which is empty, so the
     * tab-to-page and page-to-tab paths do not loop.
     */
    @Override
    public void onPageSelected(int position) {
        if (tabLayout != null) {
            // getTabAt returns null for an out-of-range position, which is why the result is
            // checked.
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            if (tab != null) {
                tab.select();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
