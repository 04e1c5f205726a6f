/*
 * Reports each activity's foreground session to Umeng analytics by forwarding onResume and onPause
 * to MobclickAgent after the base class has done its own handling.
 */
package com.obletix.sanshi.activity;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计：每个页面的会话统计，页面（Fragment）统计在BaseFragment中
 */
public class AnalyticsActivity extends PermissionHandlerActivity {

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
