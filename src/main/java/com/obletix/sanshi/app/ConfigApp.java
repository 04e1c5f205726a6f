/*
 * Application base class that configures shared libraries at process start, in a fixed order
 * inside onCreate. The debug mode read from settings sets LogUtil.debug, which then drives WebView
 * debugging and the share library's debug flag. After that come the share credentials, date-time
 * support, the push channels and the RongIM client. The IM extension and listener setup follows
 * RongIM.init.
 */
package com.obletix.sanshi.app;

import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.webkit.WebView;
import android.widget.Toast;

import com.obletix.sanshi.concrete.chat.im_custom.ChatExtensionModule;
import com.obletix.sanshi.receiver.RongMessageListener;
import com.obletix.sanshi.receiver.SysMsgContent;
import com.obletix.sanshi.receiver.TimeLineMsgContent;
import com.obletix.sanshi.receiver.WorkbenchContent;
import com.obletix.sanshi.util.AppHelper;
import com.obletix.sanshi.util.AppSettings;
import com.obletix.sanshi.util.LogUtil;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.push.RongPushClient;

import java.util.List;

public class ConfigApp extends MultiDexApplication {
	@Override
	public void onCreate() {
		super.onCreate();

		AppConstants.currentMode = AppSettings.getInt(this, AppConstants.DEBUG_MODEL_KEY, AppConstants.MODE_NONE);

		// Any mode other than MODE_NONE turns on debug logging, and later steps read this flag, so
		// it must be set first.
		LogUtil.debug = AppConstants.currentMode != AppConstants.MODE_NONE;

		initDebugWebView();
		UMShareAPI.get(this);

		initPlatformConfig();

		// initialises a bundled third-party library
		com.jakewharton.threetenabp.AndroidThreeTen.init(this);

		RongPushClient.registerHWPush(this);

		initMiPush();

		RongIM.init(this);

		initRongExtensions();

		initRongListeners();
	}

	private void initDebugWebView() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// setWebContentsDebuggingEnabled exists only from API 19, hence the version check.
			WebView.setWebContentsDebuggingEnabled(LogUtil.debug);
		}
	}

	private void initRongExtensions() {
		List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
		IExtensionModule defaultModule = null;
		if (moduleList != null) {
			for (IExtensionModule module : moduleList) {
				if (module instanceof DefaultExtensionModule) {
					defaultModule = module;
					break;
				}
			}
			// The default module is swapped for ChatExtensionModule only when it is found;
			// otherwise the registered modules are left as they are.
			if (defaultModule != null) {
				RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
				RongExtensionManager.getInstance().registerExtensionModule(new ChatExtensionModule());
			}
		}
	}

	private void initRongListeners() {
		RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
			@Override
			public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
				// Fires when the same account connects from another client. Posting to the main
				// looper keeps the toast, which asks the user to sign in again, and the logout on
				// the UI thread whatever thread delivers the callback.
				if (connectionStatus.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
					Handler handler = new Handler(getMainLooper());
					handler.post(new Runnable() {
						public void run() {
							Toast.makeText(ConfigApp.this, "您的帐号在别处登录，请重新登录", Toast.LENGTH_SHORT).show();
							AppHelper.logout(getApplicationContext());
						}
					});

				}
			}
		});
		RongIM.registerMessageType(TimeLineMsgContent.class);
		RongIM.registerMessageType(SysMsgContent.class);
		RongIM.registerMessageType(WorkbenchContent.class);
		RongIM.setOnReceiveMessageListener(new RongMessageListener());
		// The boolean asks RongIM to cache returned info, which matters because the provider
		// answers later through its own requests.
		RongIM.setUserInfoProvider(new RongChatInfoProvider(), true);
		RongIM.setGroupInfoProvider(new RongChatInfoProvider(), true);
		RongIM.setConversationBehaviorListener(new MyConversationBehaviorListener());
	}

	private void initPlatformConfig() {
		Config.DEBUG = LogUtil.debug;

		PlatformConfig.setWeixin(AppSettings.getString(this, AppConstants.WECHAT_APP_ID_KEY),
				AppSettings.getString(this, AppConstants.WECHAT_APP_SECRET_KEY));
	}

	private void initMiPush() {
		RongPushClient.registerMiPush(this, "YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY");
	}
}
