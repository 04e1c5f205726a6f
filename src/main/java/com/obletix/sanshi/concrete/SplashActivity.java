/*
 * Shows a splash layout for about two seconds, then opens the guide, login or main screen.
 * initView starts a background thread that posts 50 numbered messages to a SplashHandler, and the
 * handler routes only on the last one. The handler holds the activity through a weak reference, so
 * a collected activity is skipped rather than kept alive by pending messages.
 */
package com.obletix.sanshi.concrete;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.BaseFragmentActivity;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.prefs.SessionPrefs;
import com.obletix.sanshi.util.AppHelper;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

/**
 * 启动闪屏Activity
 */
public class SplashActivity extends BaseFragmentActivity {

  /**
   * Created in initView with the no-argument Handler constructor, so it binds to that thread's
   * looper and handleMessage runs there.
   */
  private static class SplashHandler extends Handler {

    private WeakReference<SplashActivity> activityRef;

    SplashHandler(SplashActivity activity) {
      super();
      this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Messages 0 to 48 are ignored. Only message 49, the last one from the timing thread,
      // triggers navigation.
      if (msg.what >= 49) {
        SplashActivity activity = activityRef.get();
        if (activity != null) {
          Class next;
          AppManager app = activity.getApp();
          SessionPrefs sessionPrefs = new SessionPrefs(activity);
          // The first-access check comes before the session check, so a first launch goes to
          // GuideActivity even when a login is saved.
          if(app.getCacheHelper().isFirstAccess()){//判断用户是否是第一次打开app
            activity.startActivity(new Intent(activity, GuideActivity.class));
            activity.finish();
          }else{
            // A uid below 1 or an empty token counts as no session and leads to LoginActivity;
            // otherwise the user goes to MainActivity.
            if (sessionPrefs.getUid() < 1
                    || TextUtils.isEmpty(sessionPrefs.getToken())) {
              next = LoginActivity.class;
              activity.startActivity(new Intent(activity, next));
              activity.finish();
            }else{
              next = MainActivity.class;
              activity.startActivity(new Intent(activity, next));
              activity.finish();
            }
          }
        }
      }
    }
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    AppHelper.createAppDirsAsync();
    //友盟统计初始化
    MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    MobclickAgent.enableEncrypt(true);
    setContentView(R.layout.activity_splash);
    final SplashHandler handler = new SplashHandler(this);
    // The delays add up to 20 × 50 ms + 30 × 30 ms = 1900 ms before message 49 is sent.
    new Thread(new Runnable() {
      @Override
      public void run() {
        for (int i = 0; i < 50; i++) {
          long sleep;
          if (i < 20) {
            sleep = 50;
          } else {
            sleep = 30;
          }
          try {
            Thread.sleep(sleep);
            handler.sendEmptyMessage(i);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      }
    }).start();
  }
}
