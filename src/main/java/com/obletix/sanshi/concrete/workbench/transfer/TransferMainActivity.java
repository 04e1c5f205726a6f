/*
 * A transfer-center screen with two tabs, incoming and outgoing referrals, shown in a ViewPager. A
 * title-bar text view opens the screen for launching a new transfer.
 */
package com.obletix.sanshi.concrete.workbench.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.adapter.FragmentPagesAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.FragmentPage;
import com.obletix.sanshi.concrete.workbench.transfer.launch.LaunchTransferMainActivity;

import java.util.ArrayList;
import java.util.List;

@InitTitle(titleRes = R.string.transfer_center)
public class TransferMainActivity extends CustomTitleBarActivity implements View.OnClickListener {
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.transfer_center_layout);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.common_tab_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.common_view_pager_id);
        List<FragmentPage> pages = new ArrayList<>(2);
        pages.add(new FragmentPage(new InFragment(), "转入申请"));
        pages.add(new FragmentPage(new OutFragment(), "转出申请"));
        // The limit equals the page count (2), so neither tab's fragment is destroyed when the
        // user swipes, and each keeps its list and broadcast receiver.
        viewPager.setOffscreenPageLimit(pages.size());
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(new FragmentPagesAdapter(getSupportFragmentManager(), pages));
        findViewById(R.id.common_text_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This is the only click that is handled; any other view id is ignored.
            case R.id.common_text_view:
                startActivity(new Intent(this, LaunchTransferMainActivity.class));
                break;
        }
    }
}
