/*
 * Pairs a fragment with the title shown for it in a ViewPager. getName returns that title to code
 * that works through the Name interface.
 */
package com.obletix.sanshi.bean;

import android.support.v4.app.Fragment;

/**
 * ViewPager 的一页: Fragment 与标题
 */
public class FragmentPage implements Name {

    private Fragment fragment;
    private String name;

    public FragmentPage(Fragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public String getName() {
        return name;
    }
}
