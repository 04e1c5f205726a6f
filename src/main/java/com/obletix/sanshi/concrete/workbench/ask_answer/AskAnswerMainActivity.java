/*
 * Hosts the question-and-answer community list. It is a two-page pager of AskAnswerFragment lists,
 * kept in step with a two-tab TabLayout, plus a search box and two popup menus that set a role
 * filter and a type filter. search() reads the keyword and passes it, with both filters, only to
 * the fragment on the current page, then marks the search as pending so the next page change
 * applies it to the other page as well. A local broadcast receiver is registered in initView and
 * unregistered in onDestroy. When NewQuestionActivity or ReplyAskActivity reports a successful
 * post, it reloads both lists.
 */
package com.obletix.sanshi.concrete.workbench.ask_answer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.adapter.CommonListsPageAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.fragment.workbench.AskAnswerFragment;
import com.obletix.sanshi.util.PopupHelper;

import java.util.ArrayList;
import java.util.List;

@InitTitle(titleRes = R.string.ask_question_community)
public class AskAnswerMainActivity extends CustomTitleBarActivity implements TabLayout.OnTabSelectedListener,
        ViewPager.OnPageChangeListener, View.OnClickListener, PopupHelper.OnMenuClickListener {
    /**
     * Action that NewQuestionActivity and ReplyAskActivity broadcast after a successful submit;
     * refreshReceiver below listens for it.
     */
    public static final String REFRESH_ACTION = "refresh_ask_question";
    private TextView headerRightText;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private EditText searchEdit;
    private TextView roleText, typeText;
    private PopupWindow roleMenu, typeMenu;
    private AskAnswerFragment hottestFragment, newestFragment;
    /**
     * The defaults match the first entry of each menu: role 0 and type "ALL" are the values behind
     * the two "全部" items.
     */
    private int roleFilter = 0;
    private String typeFilter = "ALL", keyword = "";
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Set by search() and read by onPageSelected, so a filter applied on one page is carried to
     * the other page once, on the next page change.
     */
    private boolean searchPending = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_ask_answer_main);
        headerRightText = (TextView) findViewById(R.id.common_header_right_text);
        headerRightText.setVisibility(View.VISIBLE);
        headerRightText.setText("我要提问");
        headerRightText.setOnClickListener(this);
        tabLayout = (TabLayout) findViewById(R.id.common_tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.newest));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.hottest));
        tabLayout.addOnTabSelectedListener(this);
        viewPager = (ViewPager) findViewById(R.id.common_view_pager_id);
        // The page order must match the tab order: index 0 is the newest list and index 1 the
        // hottest, because onTabSelected and onPageSelected map positions one to one.
        newestFragment = new AskAnswerFragment(1);
        hottestFragment = new AskAnswerFragment(0);
        fragments.add(newestFragment);
        fragments.add(hottestFragment);
        // Keeps both page fragments created while the other page is shown, so updateFilter and
        // refresh reach a fragment that still exists.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(new CommonListsPageAdapter(getSupportFragmentManager(), fragments));
        searchEdit = (EditText) findViewById(R.id.etSearch);
        roleText = (TextView) findViewById(R.id.tv_ask_role);
        roleText.setOnClickListener(this);
        typeText = (TextView) findViewById(R.id.tv_question_type);
        typeText.setOnClickListener(this);
        findViewById(R.id.common_search).setOnClickListener(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Registered here and removed in onDestroy. refreshReceiver is already set, because field
        // initializers run at construction, before initView.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter(REFRESH_ACTION));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_right_text:
                startActivity(new Intent(this, NewQuestionActivity.class));
                break;
            case R.id.common_search:
                search();
                break;
            case R.id.tv_ask_role:
                // The menu is built on the first tap and reused after that; group 0 is what
                // onMenuClick uses to recognise a role choice.
                if (roleMenu == null) {
                    List<PopupHelper.MenuItem2> menuItems = new ArrayList<>(4);
                    menuItems.add(new PopupHelper.MenuItem2("全部", 0));
                    menuItems.add(new PopupHelper.MenuItem2("医师", 1));
                    menuItems.add(new PopupHelper.MenuItem2("营养师", 2));
                    menuItems.add(new PopupHelper.MenuItem2("健康管理师", 3));
                    roleMenu = PopupHelper.createPopupWindow(menuItems, 0,
                            roleText, AskAnswerMainActivity.this, AskAnswerMainActivity.this);
                }
                roleMenu.showAsDropDown(roleText);
                break;
            case R.id.tv_question_type:
                // Built once like the role menu, but as group 1 and with string codes, including
                // "ALL" for no type filter.
                if (typeMenu == null) {
                    List<PopupHelper.MenuItem2> menuItems = new ArrayList<>(5);
                    menuItems.add(new PopupHelper.MenuItem2("全部", "ALL"));
                    menuItems.add(new PopupHelper.MenuItem2("干预问题", "INTERVENTION"));
                    menuItems.add(new PopupHelper.MenuItem2("方案问题", "SCHEME"));
                    menuItems.add(new PopupHelper.MenuItem2("医学问题", "MEDICAL"));
                    menuItems.add(new PopupHelper.MenuItem2("专业问题", "PROFESSIONAL"));
                    typeMenu = PopupHelper.createPopupWindow(menuItems, 1,
                            typeText, AskAnswerMainActivity.this, AskAnswerMainActivity.this);
                }
                typeMenu.showAsDropDown(typeText);
                break;
        }
    }

    @Override
    public void onMenuClick(View view) {
        // The group tag tells which menu was used (0 for role, 1 for type). The common tag holds
        // the chosen MenuItem2 value, an int for roles and a String for types. Any pick reruns the
        // search at once.
        int groupId = (int) view.getTag(R.id.group_id);
        if (groupId == 0) {
            roleFilter = (int) view.getTag(R.id.common_tag);
        } else if (groupId == 1) {
            typeFilter = (String) view.getTag(R.id.common_tag);
        }
        search();
    }

    private void search() {
        keyword = searchEdit.getText().toString();
        // Only the visible page is filtered here. For example, searching on page 0 updates
        // newestFragment and leaves hottestFragment as it was until the user moves to page 1.
        if (viewPager.getCurrentItem() == 0) {
            newestFragment.updateFilter(keyword, roleFilter, typeFilter);
        } else {
            hottestFragment.updateFilter(keyword, roleFilter, typeFilter);
        }
        searchPending = true;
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
        if (tabLayout != null && tabLayout.getTabAt(position) != null) {
            tabLayout.getTabAt(position).select();
            // Reruns the search for the newly shown page and then clears the flag. search() sets
            // the flag again, so the clear has to come after it, which limits the carry-over to
            // one page change.
            if(searchPending) {
                search();
            }
            searchPending = false;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Reloads both lists whichever page is current.
     */
    public void refreshLists() {
        hottestFragment.refresh();
        newestFragment.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshLists();
        }
    };
}
