/*
 * Pages a list of fragments in a ViewPager, returning each fragment by index and using the list
 * size as the page count.
 */
package com.obletix.sanshi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends FragmentPagerAdapter {

    /**
     * Empty by default, so the one-argument constructor yields zero pages; the two-argument
     * constructor replaces it with the caller's list.
     */
    List<Fragment> fragments = new ArrayList<>();

    public GuidePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public GuidePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
