/*
 * Hosts the login flow in one container: the login form fragment is added on first start, and a
 * local broadcast with LoginFragment.ACTION_SWITCH_PAGE swaps in LoginFragment2 on top of it. The
 * receiver is registered in initView and unregistered in onDestroy, so it acts only while this
 * activity lives.
 */
package com.obletix.sanshi.concrete;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.fragment.login.LoginFragment;
import com.obletix.sanshi.fragment.login.LoginFragment2;

/**
 * 登录页：登录表单，收到切换广播后显示说明页（返回键回到表单）
 */
public class LoginActivity extends LoadingActivity {

    /**
     * Replace keeps one page in the container, addToBackStack lets the back key pop back to the
     * form, and commitAllowingStateLoss lets the switch run even if the broadcast arrives after
     * state was saved.
     */
    private BroadcastReceiver switchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_id, new LoginFragment2())
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_login);
        // After a restore the fragment manager brings the shown page back itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container_id, new LoginFragment())
                    .commit();
        }
        // Every broadcast received pushes one more LoginFragment2 entry onto the back stack.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(switchReceiver, new IntentFilter(LoginFragment.ACTION_SWITCH_PAGE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(switchReceiver);
    }
}
