/*
 * Hosts the two summary tabs, pending first and done second, in a ViewPager linked to a TabLayout.
 */
package com.obletix.sanshi.concrete.workbench.summary;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.adapter.FragmentPagesAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.FragmentPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台-总结tab
 */
@InitTitle(R.string.hint_referral30)
public class SummaryTabActivity extends CustomTitleBarActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.summary_tab_layout);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.common_tab_layout);
        ViewPager viewPage = (ViewPager) findViewById(R.id.common_view_pager_id);
        // The offscreen limit below is set to this list's size, so neither page is destroyed while
        // the other is shown and both keep their REFRESH_ACTION receivers registered.
        List<FragmentPage> fragments = new ArrayList<>(2);
        fragments.add(new FragmentPage(new SummaryUndoFragment(), "待总结"));
        fragments.add(new FragmentPage(new SummaryDoneFragment(), "已总结"));

        //两个标签页都保持加载,切换时不重新加载
        viewPage.setOffscreenPageLimit(fragments.size());
        // The tab layout is linked before the adapter is set. The support TabLayout follows later
        // adapter changes, so the tabs fill in once setAdapter runs.
        tabLayout.setupWithViewPager(viewPage);

        FragmentPagesAdapter adapter = new FragmentPagesAdapter(getSupportFragmentManager(), fragments);
        viewPage.setAdapter(adapter);
    }
}
