/*
 * Tabbed phrase screen with one tab and one list page per phrase type, built from the type list
 * that arrives with flag 140. The add icon opens NewPhraseActivity. A local broadcast of
 * ACTION_REFRESH_PHRASE_LIST, sent by the add and edit screens, requests the list again and
 * rebuilds all tabs and pages. Tab selection and page swipes are kept in step through the two
 * listener callbacks. Subclasses change the page type through createFragment.
 */
package com.obletix.sanshi.concrete.my.phrase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.CommonListsPageAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.PhraseTypeListBean;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.PhraseTypeListRequest;
import com.obletix.sanshi.request.ResponseListener;

import java.util.ArrayList;
import java.util.List;

@InitTitle(b = R.string.high_frequency_words)
public class PhraseMainActivity extends LoadingActivity implements TabLayout.OnTabSelectedListener,
        ViewPager.OnPageChangeListener, View.OnClickListener, ResponseListener<Object> {

    /**
     * Type value that marks built-in phrases, which the list page refuses to edit.
     */
    public static final String TYPE_SYSTEM = "SYSTEM";

    /**
     * Local broadcast action that makes this screen reload; the add and edit screens send it after
     * a successful change.
     */
    public static final String ACTION_REFRESH_PHRASE_LIST = "refresh_phrase_list";

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private CommonListsPageAdapter pagerAdapter;
    private List<PhraseTypeListBean> phraseTypes;
    /**
     * Pages in tab order, with index i holding the phrases of phraseTypes entry i.
     */
    private List<Fragment> fragments;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_phrase_main);
        tabLayout = (TabLayout) findViewById(R.id.common_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.common_view_pager_id);

        findViewById(R.id.common_header_right_icon).setVisibility(View.VISIBLE);
        findViewById(R.id.common_header_right_icon).setBackgroundResource(R.drawable.ic_add);
        findViewById(R.id.common_header_right_icon).setOnClickListener(this);

        tabLayout.addOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(this);

        // The receiver is registered here and removed in onDestroy, so the list reloads whenever
        // the action arrives while this screen exists, even in the background.
        new PhraseTypeListRequest(this, this, this).startRequest();

        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver,
                new IntentFilter(ACTION_REFRESH_PHRASE_LIST));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onParseSuccess(Object result, int flag, ParseResult parseResult) {
        switch (flag) {
            case 140: {
                phraseTypes = (List<PhraseTypeListBean>) result;
                // A null result leaves the current tabs and pages as they are.
                if (null != phraseTypes) {
                    populateTabs();
                    setupViewPager();
                }
            }
            break;
        }
    }

    private void populateTabs() {
        if (null != phraseTypes) {
            // Old tabs are removed first so that a refresh replaces them instead of appending.
            // Each new tab gets a centered TextView holding the type name.
            tabLayout.removeAllTabs();
            for (int i = 0, size = phraseTypes.size(); i < size; i++) {
                TextView textView = new TextView(PhraseMainActivity.this);
                textView.setText(phraseTypes.get(i).getTypeName());
                textView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams params = new LinearLayout
                        .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                textView.setLayoutParams(params);
                tabLayout.addTab(tabLayout.newTab().setCustomView(textView));
            }
        }
    }

    private void setupViewPager() {
        if (null != phraseTypes) {
            final int size = phraseTypes.size();
            fragments = new ArrayList<>(size);
            fragments.clear();
            for (int i = 0; i < size; i++) {
                fragments.add(createFragment(phraseTypes.get(i).getPhraseList()));
            }

            // The pager reset is posted to run after the current message. Old views and the old
            // adapter are dropped before a new adapter is set over the fresh fragments. The
            // offscreen limit equals the page count, so with 4 types all 4 pages stay created.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    viewPager.removeAllViews();
                    viewPager.setAdapter(null);
                    viewPager.setOffscreenPageLimit(size);
                    pagerAdapter = new CommonListsPageAdapter(getSupportFragmentManager(), fragments);
                    viewPager.setAdapter(pagerAdapter);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_right_icon:
                startActivity(new Intent(PhraseMainActivity.this, NewPhraseActivity.class));
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Animated move to the page that matches the tapped tab.
        viewPager.setCurrentItem(tab.getPosition(), true);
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
        // The tab lookup can be null before any tabs exist, or if the page index exceeds the tab
        // count.
        if (null != tabLayout && null != tabLayout.getTabAt(position)) {
            tabLayout.getTabAt(position).select();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestPhraseList();
        }
    };

    private void requestPhraseList() {
        new PhraseTypeListRequest(this, this, this).startRequest();
    }

    /**
     * Hook for the page type; the chat variant returns a single-choice page here.
     */
    protected Fragment createFragment(List<PhraseTypeListBean.PhraseListBean> phrases) {
        return new PhraseFragment(phrases);
    }
}
