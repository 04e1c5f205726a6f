/*
 * Shows three guide images in a ViewPager, each page a GuideFragment built from one drawable
 * resource.
 */
package com.obletix.sanshi.concrete;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.BaseFragmentActivity;
import com.obletix.sanshi.adapter.GuidePagerAdapter;
import com.obletix.sanshi.fragment.login.GuideFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手指导（首次启动）。最后一页的按钮记下已看过，并进入登录页
 */
public class GuideActivity extends BaseFragmentActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_guide);
        List<Fragment> pages = new ArrayList<>(3);
        pages.add(GuideFragment.newInstance(R.drawable.guide_page_1));
        pages.add(GuideFragment.newInstance(R.drawable.guide_page_2));
        // Only the third page is built with newLastInstance, so it alone is the final page; a page
        // added after it would need to take over this call.
        pages.add(GuideFragment.newLastInstance(R.drawable.guide_page_3));
        ViewPager viewPager = (ViewPager) findViewById(R.id.common_view_pager_id);
        // The adapter gets the support fragment manager, so the pages are fragments owned by this
        // activity.
        viewPager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager(), pages));
    }
}
