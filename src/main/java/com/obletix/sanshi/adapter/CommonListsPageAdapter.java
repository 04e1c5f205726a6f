/*
 * Feeds a ViewPager from a list of fragments supplied by the caller. getItem returns the caller's
 * own instance at that position instead of creating one. getCount returns 0 when the list is null.
 */
package com.obletix.sanshi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 切换列表项的adapter
 */

public class CommonListsPageAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    public CommonListsPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
