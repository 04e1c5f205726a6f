/*
 * Screen whose behaviour comes entirely from BaseListActivity. Its initView override only calls
 * the parent.
 */
package com.obletix.sanshi.concrete.discovery.activity;

import android.os.Bundle;

import com.obletix.sanshi.concrete.base.BaseListActivity;

public class ActivityCenterMainActivity extends BaseListActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

}
