/*
 * Hosts the five main tabs behind a RadioGroup: checking a radio button shows that tab's fragment,
 * creating it on first use, and hides the others. Local broadcasts let other screens switch tab or
 * show and hide the red dot, whose first state comes from the new-message count in SessionPrefs.
 * initView also starts the init request and connects to RongIM with the app's token, and the
 * receiver is dropped in onDestroy.
 */
package com.obletix.sanshi.concrete;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.concrete.chat.ChatFragment;
import com.obletix.sanshi.concrete.discovery.timeline.DoctorTimelineActivity;
import com.obletix.sanshi.concrete.patient.PatientGroupFragment;
import com.obletix.sanshi.fragment.MineFragment;
import com.obletix.sanshi.fragment.TabLoadingFragment;
import com.obletix.sanshi.fragment.discovery.DiscoveryFragment;
import com.obletix.sanshi.fragment.workbench.WorkbenchFragment;
import com.obletix.sanshi.prefs.SessionPrefs;
import com.obletix.sanshi.request.InitRequest;
import com.obletix.sanshi.util.LogUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 主页：工作台、消息、患者、发现、我的 五个Tab
 */
public class MainActivity extends LoadingActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Index i here must match the i-th child of the radio group, because onCheckedChanged maps the
     * checked button to a class by child position; the fragment for index i is tagged "tab" + i.
     */
    private static final Class[] TABS = {WorkbenchFragment.class, ChatFragment.class,
            PatientGroupFragment.class, DiscoveryFragment.class, MineFragment.class};

    private RadioGroup tabGroup;
    private View redDot;

    /**
     * "change_tab" checks the radio button at the extra's index, 0 when absent, which reaches
     * onCheckedChanged just as a tap would; the other two actions only hide or show the red dot.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "change_tab":
                    ((RadioButton) tabGroup.getChildAt(intent.getIntExtra("tab", 0))).setChecked(true);
                    break;
                case "dismiss_red_dot":
                    redDot.setVisibility(View.GONE);
                    break;
                case DoctorTimelineActivity.NEW_MSG_ACTION:
                    redDot.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabGroup = (RadioGroup) findViewById(R.id.common_radio_group);
        redDot = findViewById(R.id.common_red_dot);
        // Visible only when the stored count is above zero, so a count of 0 hides the dot at
        // start.
        redDot.setVisibility(new SessionPrefs(this).getNewMsgCount() > 0 ? View.VISIBLE : View.GONE);
        tabGroup.setOnCheckedChangeListener(this);
        // The listener is set first, so checking child 0 fires onCheckedChanged and adds the
        // workbench tab; after a restore the fragment manager brings the tab fragments back
        // itself.
        if (savedInstanceState == null) {
            ((RadioButton) tabGroup.getChildAt(0)).setChecked(true);
        }

        IntentFilter filter = new IntentFilter("change_tab");
        filter.addAction("dismiss_red_dot");
        filter.addAction(DoctorTimelineActivity.NEW_MSG_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

        // 系统参数（webDomain、resourceDomain…），保存在AppConfig中
        new InitRequest().startRequest();
        // The connection result is only logged in the callbacks below; nothing on screen changes
        // with it.
        connectIM(getApp().getToken());
    }

    private void connectIM(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                LogUtil.log("RongIM token incorrect");
            }

            @Override
            public void onSuccess(String userId) {
                LogUtil.log("RongIM connected: ".concat(userId));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.log("RongIM connect error: " + errorCode);
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Turns the checked button's id into its child position, which is also the index into TABS
        // and the number in the "tab" + i tag.
        int index = group.indexOfChild(group.findViewById(checkedId));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // One transaction covers all five tags: the chosen tab is shown, or added wrapped in
        // TabLoadingFragment the first time (the boolean is true only for tab 0), and every other
        // existing tab is hidden rather than removed, so its state survives switching.
        for (int i = 0; i < TABS.length; i++) {
            Fragment tab = fm.findFragmentByTag("tab" + i);
            if (i == index) {
                if (tab == null) {
                    ft.add(R.id.container_id, TabLoadingFragment.newInstance(TABS[i], i == 0), "tab" + i);
                } else {
                    ft.show(tab);
                }
            } else if (tab != null) {
                ft.hide(tab);
            }
        }
        // Run now so the tab's loading view exists before it fades out.
        ft.commitNowAllowingStateLoss();
        ((TabLoadingFragment) fm.findFragmentByTag("tab" + index)).fadeOutLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }
}
