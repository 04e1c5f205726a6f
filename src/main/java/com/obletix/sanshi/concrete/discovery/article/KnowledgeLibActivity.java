/*
 * Builds three KnowledgeLibFragment pages with types 1, 2 and 3, in the same order as the three
 * tabs, and keeps the tab strip and pager in step through the two listeners. Tapping the third
 * tab's label opens a popup menu. Each menu choice sends a local broadcast with action
 * "action_update_type" and an update_type code from 3 to 7, then renames that tab. The confirm
 * text hands the current page's items to the onItemsSelected hook and returns them before
 * finishing.
 */
package com.obletix.sanshi.concrete.discovery.article;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.adapter.CommonListsPageAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.KnowledgeLibBean;
import com.obletix.sanshi.fragment.discovery.KnowledgeLibFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Three-tab knowledge library: newest, hottest, and a third tab whose title opens a category menu.
 * In selectable mode a confirm button puts the current page's items into the result and closes the screen.
 */
@InitTitle(b = R.string.knowledge_lib)
public class KnowledgeLibActivity extends CustomTitleBarActivity implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * The selectable key is read from the launch intent and copied into each fragment's arguments;
     * the article key labels the returned list.
     */
    public static final String EXTRA_SELECTABLE = "selectable";
    public static final String EXTRA_SELECT_ARTICLE = "select_article";

    public static Intent createIntent(Context context, boolean selectable) {
        Intent intent = new Intent(context, KnowledgeLibActivity.class);
        intent.putExtra(EXTRA_SELECTABLE, selectable);

        return intent;
    }

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CommonListsPageAdapter pageAdapter;
    /**
     * Pages in tab order, so pager index i matches tab i.
     */
    private List<Fragment> fragments = new ArrayList<>(3);
    /**
     * Custom view of the third tab; it also anchors the category popup.
     */
    private View tabView;
    /**
     * Label inside the third tab; it is both the menu's tap target and the text each menu choice
     * replaces.
     */
    private TextView titleView;
    private boolean selectable = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_knowledge_lib);

        selectable = getIntent().getBooleanExtra(EXTRA_SELECTABLE, false);

        tabLayout = (TabLayout) findViewById(R.id.common_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.common_view_pager_id);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.newest));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.hottest));
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.layout_knowledge_lib_tab));
        // The listener is added after the tabs, so the automatic selection of the first added tab
        // doesn't call onTabSelected before the pager has an adapter.
        tabLayout.addOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(this);

        // Index 2 is the tab given setCustomView above; only that tab has a custom view to look
        // inside.
        tabView = tabLayout.getTabAt(2).getCustomView();
        titleView = (TextView) tabView.findViewById(R.id.common_text_view);
        titleView.setOnClickListener(this);

        KnowledgeLibFragment newlyFragment = new KnowledgeLibFragment();
        Bundle newlyArgs = new Bundle();
        // Type 1 goes with the first tab, 2 with the second and 3 with the category tab, matching
        // the tab order.
        newlyArgs.putInt("type", 1);
        newlyArgs.putBoolean(EXTRA_SELECTABLE, selectable);
        newlyFragment.setArguments(newlyArgs);
        fragments.add(newlyFragment);

        KnowledgeLibFragment hottestFragment = new KnowledgeLibFragment();
        Bundle hottestArgs = new Bundle();
        hottestArgs.putInt("type", 2);
        hottestArgs.putBoolean(EXTRA_SELECTABLE, selectable);
        hottestFragment.setArguments(hottestArgs);
        fragments.add(hottestFragment);

        KnowledgeLibFragment patientFragment = new KnowledgeLibFragment();
        Bundle patientArgs = new Bundle();
        patientArgs.putInt("type", 3);
        patientArgs.putBoolean(EXTRA_SELECTABLE, selectable);
        patientFragment.setArguments(patientArgs);
        fragments.add(patientFragment);

        pageAdapter = new CommonListsPageAdapter(getSupportFragmentManager(), fragments);
        // With three pages, a limit of 3 keeps all of them in range, so their state survives tab
        // switches.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pageAdapter);

        TextView rightText = (TextView) findViewById(R.id.common_header_right_text);
        rightText.setText(R.string.common_confirm);
        // INVISIBLE keeps the header layout unchanged when not selecting.
        rightText.setVisibility(selectable ? View.VISIBLE : View.INVISIBLE);
        rightText.setOnClickListener(this);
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

    @Override
    public void onPageSelected(int position) {
        // Page to tab; selecting a tab moves the pager back to the page that is already current.
        if (tabLayout != null && tabLayout.getTabAt(position) != null) {
            tabLayout.getTabAt(position).select();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_right_text:
                if (pageAdapter != null && viewPager != null) {
                    // The cast holds because all three pages are KnowledgeLibFragment instances.
                    KnowledgeLibFragment fragment = (KnowledgeLibFragment) pageAdapter.getItem(viewPager.getCurrentItem());
                    // There is no emptiness check here; an empty list still goes to the hook and
                    // becomes the result.
                    List<KnowledgeLibBean> beanList = fragment.getItems();
                    //子类回调
                    onItemsSelected(beanList);
                    //传递数据并且关闭
                    setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_SELECT_ARTICLE, new ArrayList<>(beanList)));
                    // finish follows setResult, so the caller receives the copied list.
                    finish();
                }

                break;
            case R.id.common_text_view:
                // A tap on the label first selects the third tab, which through onTabSelected also
                // moves the pager, before the menu opens.
                if (tabLayout != null && tabLayout.getTabAt(2) != null) {
                    tabLayout.getTabAt(2).select();
                }

                // The popup is anchored to the whole tab view, not just its label.
                PopupMenu popup = new PopupMenu(this, tabView);
                popup.getMenuInflater().inflate(R.menu.menu_knowledge_lib_tab, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Mapping: menu_id0 sends 3, menu_id1 sends 4, menu_id2 sends 5, menu_id3
                        // sends 6, menu_id4 sends 7; only receivers registered with
                        // LocalBroadcastManager in this process get it.
                        switch (item.getItemId()) {
                            case R.id.menu_id0:
                                LocalBroadcastManager.getInstance(KnowledgeLibActivity.this)
                                        .sendBroadcast(new Intent("action_update_type")
                                                .putExtra("update_type", 3));
                                // The tab label is changed only after the broadcast is sent.
                                titleView.setText(R.string.all);
                                break;
                            case R.id.menu_id1:
                                LocalBroadcastManager.getInstance(KnowledgeLibActivity.this)
                                        .sendBroadcast(new Intent("action_update_type")
                                                .putExtra("update_type", 4));
                                titleView.setText(R.string.expertise_know);
                                break;
                            case R.id.menu_id2:
                                LocalBroadcastManager.getInstance(KnowledgeLibActivity.this)
                                        .sendBroadcast(new Intent("action_update_type")
                                                .putExtra("update_type", 5));
                                titleView.setText(R.string.medical_know);
                                break;
                            case R.id.menu_id3:
                                LocalBroadcastManager.getInstance(KnowledgeLibActivity.this)
                                        .sendBroadcast(new Intent("action_update_type")
                                                .putExtra("update_type", 6));
                                titleView.setText(R.string.intervention_know);
                                break;
                            case R.id.menu_id4:
                                LocalBroadcastManager.getInstance(KnowledgeLibActivity.this)
                                        .sendBroadcast(new Intent("action_update_type")
                                                .putExtra("update_type", 7));
                                titleView.setText(R.string.plan_know);
                                break;
                        }
                        // Returns true for every item, even one that matches no case.
                        return true;
                    }
                });
                popup.show();

                break;
        }
    }

    /**
     * Hook for subclasses, called before the result is set; it does nothing by default.
     */
    protected void onItemsSelected(List<KnowledgeLibBean> beanList) {
    }
}
