/*
 * Builds a screen of tabs over a ViewPager whose pages come from createFragmentPages, and swaps
 * each tab's label for a TextView that can show a count. initView creates the pager, tabs and
 * title views; onCreate then jumps to the page given by the "position" intent extra.
 * onPageSelected and updateTabCount share tabTitleViews and fragmentPages: the selected tab is
 * drawn in the main text color with the first run of digits in red, and the others are drawn in
 * gray with plain text.
 */
package com.obletix.sanshi.concrete.workbench.base.appointment.tab;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.FragmentPagesAdapter;
import com.obletix.sanshi.bean.FragmentPage;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 带数量标签的TabLayout与ViewPager页面基类
 */
public abstract class BaseTabActivity extends LoadingActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, ResponseListener<Object> {

    private ViewPager viewPager;
    /**
     * Title views in tab order, one per tab that TabLayout returned; read by onPageSelected and
     * updateTabCount.
     */
    private List<TextView> tabTitleViews;
    private List<FragmentPage> fragmentPages;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setBaseLayout();
        TabLayout tabLayout = (TabLayout) findViewById(R.id.common_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.common_view_pager_id);
        viewPager.addOnPageChangeListener(this);

        fragmentPages = createFragmentPages();
        // Limit equals the page count, so every page fragment is kept alive instead of being
        // destroyed when off screen.
        viewPager.setOffscreenPageLimit(fragmentPages.size());
        tabLayout.setupWithViewPager(viewPager);
        tabTitleViews = new ArrayList<>(fragmentPages.size());

        viewPager.setAdapter(new FragmentPagesAdapter(getSupportFragmentManager(), fragmentPages));
        for (int index = 0; index < fragmentPages.size(); index++) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null) {
                //将文字替换成一个布局，该布局中包含一个textView,用于显示标题与数量。
                FrameLayout layout = new FrameLayout(this);
                TextView textView = new TextView(this);
                layout.addView(textView);
                textView.setGravity(Gravity.CENTER);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setId(android.R.id.text1);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textView.setTextColor(ContextCompat.getColor(this, index == 0 ? R.color.common_text_color : R.color.gray_color));
                textView.setText(tab.getText());
                tab.setCustomView(layout);
                tabTitleViews.add(textView);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is both the default and the first page, so only positions 1 through count minus 1
        // cause a jump; posting the call lets the pager finish its first layout before switching.
        final int position = getIntent().getIntExtra("position", 0);
        if (position > 0 && position < viewPager.getAdapter().getCount()) {
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(position);
                }
            });
        }
    }

    protected abstract List<FragmentPage> createFragmentPages();

    /**
     * 一个容器，内部有TabLayout与ViewPager
     */
    protected void setBaseLayout() {
        setContentView(R.layout.base_record_layout);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 设置标签
     */
    @Override
    public void onPageSelected(int position) {
        for (int index = 0; index < tabTitleViews.size(); index++) {
            TextView title = tabTitleViews.get(index);
            if (position == index) {
                highlightSelectedTab(title);
            } else {
                // Resetting text to its own String drops any red count span left from when this
                // tab was selected.
                title.setText(title.getText().toString());
                title.setTextColor(ContextCompat.getColor(this, R.color.gray_color));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onParseSuccess(Object data, int requestCode, ParseResult result) {

    }

    /**
     * 设置标签上的数量，如“待处理(7)”
     *
     * @param index 页面索引
     * @param count 数量
     */
    public void updateTabCount(int index, int count) {
        TextView title = tabTitleViews.get(index);
        // For page name "A" and count 7 the label becomes "A(7)"; for count 150 it becomes
        // "A(99+)". Locale.CHINA fixes the formatting regardless of device locale.
        title.setText(String.format(Locale.CHINA,
                "%1$s(%2$s)", fragmentPages.get(index).getName(), count > 99 ? "99+" : String.valueOf(count)));
        // setText replaced any spanned text, so the current tab is highlighted again to restore
        // the red count; other tabs keep plain text.
        if (index == viewPager.getCurrentItem()) {
            highlightSelectedTab(title);
        }
    }

    /**
     * 设置标签高亮
     * 标签中的数字另用红色高亮
     */
    private void highlightSelectedTab(TextView title) {
        title.setTextColor(ContextCompat.getColor(this, R.color.common_text_color));
        // The first run of digits in the trimmed label is colored red; for "A(99+)" that is "99"
        // at indices 2 to 4, leaving "+" in the normal color. If the page name itself contains
        // digits, those are matched first. A label with no digits only gets the text color.
        String ts = title.getText().toString().trim();
        Pattern pattern = Pattern.compile("\\d+");// 匹配的模式
        Matcher m = pattern.matcher(ts);
        if (m.find()) {
            int start = m.start();// 起始位置
            int end = m.end();
            SpannableString text = new SpannableString(ts);
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.red2)),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.setText(text);
        }
    }

}
