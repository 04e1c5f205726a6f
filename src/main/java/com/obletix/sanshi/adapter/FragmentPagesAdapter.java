/*
 * Feeds a ViewPager from a list of FragmentPage entries, using each page's fragment for getItem
 * and its name as the page title.
 */
package com.obletix.sanshi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obletix.sanshi.bean.FragmentPage;

import java.util.List;

public class FragmentPagesAdapter extends FragmentPagerAdapter {
    private List<FragmentPage> pages;

    public FragmentPagesAdapter(FragmentManager fm, List<FragmentPage> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position).getFragment();
    }

    @Override
    public int getCount() {
        // A null list is reported as zero pages.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getName();
    }
}
