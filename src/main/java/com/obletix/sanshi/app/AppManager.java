/*
 * Application singleton that caches app-wide values. Device and build details, density, channel,
 * user id and token are each computed or read from preferences on first access and then kept in
 * fields. instance is assigned in onCreate, so getInstance returns null before that.
 */
package com.obletix.sanshi.app;

import android.os.Build;
import android.os.Looper;
import android.util.TypedValue;

import com.obletix.sanshi.prefs.AppPrefs;
import com.obletix.sanshi.prefs.SessionPrefs;
import com.obletix.sanshi.prefs.UserInfoPrefs;
import com.obletix.sanshi.util.AppSettings;
import com.obletix.sanshi.util.AppUtils;

import java.util.Locale;

public final class AppManager extends ConfigApp {
	private static AppManager instance;
	private int userId;
	private AppPrefs cacheHelper;
	private Thread mainThread;
	private String umengChannel;

	private String token;
	private float density = 0;
	private String versionName;
	private String androidId;
	private String deviceInfo;
	private int versionCode;
	private String macAddress;

	public static AppManager getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		mainThread = Looper.getMainLooper().getThread();
	}

	public float getDensity() {
		// Zero means not yet computed. The value is the pixel count of one dp from the display
		// metrics, e.g. 3.0 on a 480 dpi screen.
		return density <= 0 ? (density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				getResources().getDisplayMetrics())) : density;
	}

	public int getVersionCode() {
		// A result of 0 or below is not treated as cached and is fetched again on the next call.
		return versionCode <= 0 ? (versionCode = AppUtils.getVersionCode(this)) : versionCode;
	}

	public String getVersionName() {
		return versionName == null ? (versionName = AppUtils.getVersionName(this)) : versionName;
	}

	public String getAndroidId() {
		return androidId == null ? (androidId = AppUtils.getDeviceId2(this)) : androidId;
	}

	public String getMacAddress() {
		return macAddress == null ? (macAddress = AppUtils.getMacAddress2(this)) : macAddress;
	}

	public String getDeviceInfo() {
		// SDK level and model joined by a bar, e.g. "28|" followed by Build.MODEL.
		return deviceInfo == null ? (deviceInfo = String.format(Locale.US, "%1$d|%2$s", Build.VERSION.SDK_INT,
				Build.MODEL)) : deviceInfo;
	}

	public String getUmengChannel() {
		return umengChannel == null ? (umengChannel = AppSettings.getString(this, AppConstants.UMENG_CHANNEL_KEY)) : umengChannel;
	}

	public String getToken() {
		if (token == null) {
			token = getSessionStore().getToken();
		}
		return token;
	}

	public void setToken(String token) {
		this.token = token;
		// The token is stored under the current user id, so when switching users setUserId has to
		// come before setToken.
		new UserInfoPrefs(this, getUserId()).setToken(token);
	}

	public int getUserId() {
		// Zero counts as unset, so a stored uid of 0 is read from SessionPrefs again on each call.
		return userId == 0 ? (userId = new SessionPrefs(this).getUid()) : userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
		new SessionPrefs(this).setUid(userId);
	}

	public UserInfoPrefs getSessionStore() {
		return new UserInfoPrefs(this, getUserId());
	}

	public AppPrefs getCacheHelper() {
		return cacheHelper == null ? new AppPrefs(this) : cacheHelper;
	}

	/**
	 * @param dimenValue dp
	 * @return px, or 0 when dimenValue is below 1
	 */
	public int toPx(int dimenValue) {
		// The product is truncated toward zero, e.g. 5 dp at density 1.5 gives 7 px.
		return dimenValue < 1 ? 0 : (int) (getDensity() * dimenValue);
	}

	public boolean isMainThread(Thread thread) {
		if (mainThread == null) {
			// Resolved here when still unset, such as before onCreate has run.
			mainThread = Looper.getMainLooper().getThread();
		}
		return thread == mainThread;
	}
}
