/*
 * Gathers static helpers used across the app, and the class keeps no fields of its own. It asks
 * the system task list whether the app or a named activity is on top, and it creates the app's
 * storage directories, either inline or on a background thread. It configures a WebView with a
 * JavaScript bridge before loading a page, ends the session by clearing stored tokens and opening
 * the login screen, and builds confirm/cancel dialogs. The remaining methods translate numeric or
 * string codes into labels, code strings, grid entries or profile screens through switch tables.
 * Session data comes from AppManager, SessionPrefs and AppConfig.
 */
package com.obletix.sanshi.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.app.AppConstants;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.CommentBean;
import com.obletix.sanshi.bean.WorkbenchGrid;
import com.obletix.sanshi.concrete.LoginActivity;
import com.obletix.sanshi.concrete.chat.profile.DoctorProfile_cActivity;
import com.obletix.sanshi.concrete.chat.profile.HealthManagerProfileActivity;
import com.obletix.sanshi.concrete.chat.profile.NutritionProfileActivity;
import com.obletix.sanshi.config.AppConfig;
import com.obletix.sanshi.prefs.SessionPrefs;

import io.rong.imkit.RongIM;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 应用程序辅助类
 */
public final class AppHelper {
	
	/**
	 * 判断当前应用是否运行在前台
	 */
	public static boolean isAppForeground(Context context) {
		// Requests only the single top task and compares the package of its top activity with this
		// app's package. If the task list is null or empty, or the top activity is missing,
		// packageName stays null and the result is false.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);   
		String packageName = null;
		if (null != tasks && tasks.size() > 0) {
			ComponentName cn = tasks.get(0).topActivity;
			if (null != cn) {
				packageName = cn.getPackageName();
			}
		}
		return packageName == null ? false : packageName.equals(context.getPackageName());
	}
	
	/**
	 * 是否处于栈顶
	 */
	public static boolean isTopActivity(Context context, String... activities) {
		// Compares the class name of the top task's top activity, so every entry in activities
		// must be a fully qualified class name. With no names passed, or when the top activity
		// can't be read, the result is false.
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
		String runningActivity = null;
		if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
			ComponentName componentInfo = runningTaskInfos.get(0).topActivity;
			if (componentInfo != null) {
				runningActivity = componentInfo.getClassName();
			}
		}
		if (runningActivity != null) {
			for (String it: activities) {
				if (runningActivity.equals(it)) {
					return  true;
				}
			}
			return false;
		}
		return  false;
	}
	
	/**
	 * 创建应用程序目录
	 */
	public static void createAppDirs() {
		// Each path from AppUtils goes through ensureDir, so a plain file sitting at a directory
		// path is replaced. The method reports no failure, so a directory can still be absent
		// afterwards.
		ensureDir(new File(AppUtils.getApkDir()));
		ensureDir(new File(AppUtils.getHeadPicDir()));
		ensureDir(new File(AppUtils.getImageCacheDir()));
		ensureDir(new File(AppUtils.getDownloadDir()));
		ensureDir(new File(AppUtils.getVoiceDir()));
		ensureDir(new File(AppUtils.getObjectCacheDir()));
	}
	
	private static void ensureDir(File dir) {
		if (dir == null) {
			return;
		}
		if (!dir.exists()) {
			dir.mkdirs();
		} else if (dir.isFile()) {
			// The existing file is deleted first because mkdirs cannot create a directory where a
			// regular file already occupies the path.
			dir.delete();
			dir.mkdirs();
		}
	}
	
	/**
	 * Runs createAppDirs on a new thread and returns immediately. Code that needs the directories
	 * to exist right after the call should call createAppDirs directly instead.
	 */
	public static void createAppDirsAsync() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				createAppDirs();
			}
		}).start();
	}
	
	/**
	 * 生成JSON返回值
	 * @param code 返回码
	 * @param msg 返回消息
	 */
	public static String buildResultJson(int code, String msg) {
		// A null msg becomes the quoted text "null", not JSON null. Any other msg is escaped and
		// quoted by JSONObject.quote, so code 0 with msg ok gives {"code":0, "msg":"ok"}.
		String quotedMsg = msg == null ? "\"null\"" : JSONObject.quote(msg);
		return String.format(Locale.CHINA, "{\"code\":%1$d, \"msg\":%2$s}", code, quotedMsg);
	}

	/**
	 * 设置WebView
	 * @param url 待加载的URL
	 * @param view WebView
	 * @param bridge JavaSrcipt Callback Bridge
	 */
	@SuppressLint("JavascriptInterface")
	public static void setupWebView(String url, WebView view, Object bridge) {
		view.getSettings().setAppCacheEnabled(true);
		// LOAD_NO_CACHE makes loads go to the network rather than the WebView cache, even though
		// the app cache is switched on just above.
		view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		view.getSettings().setSupportZoom(true) ;
		view.getSettings().setLoadWithOverviewMode(true);
		view.getSettings().setUseWideViewPort(true);
		view.getSettings().setDomStorageEnabled(true);
		view.getSettings().setDatabaseEnabled(true);
		view.getSettings().setJavaScriptEnabled(true);
		// Page scripts reach the bridge object under the global name nativeBridge, which works
		// only because JavaScript is enabled on the previous line.
		view.addJavascriptInterface(bridge, "nativeBridge");
		// setMixedContentMode exists only from Lollipop (API 21), hence the version check.
		// Compatibility mode lets an HTTPS page load some HTTP subresources.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		// The load comes last so that every setting and the bridge are in place before the first
		// request starts.
		view.loadUrl(url);
		LogUtil.d(String.format("url : %s", url));
	}
	
	/**
	 * 输出当前用户的令牌
	 */
	public static void logTokenIfDebug() {
		// Nothing is logged unless LogUtil.enabled is set, and the token is read on a separate
		// thread.
		if (LogUtil.enabled) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					LogUtil.d("token ".concat(AppManager.getInstance().getToken()));
				}
			}).start();
		}
	}
	
	/**
	 * 格式化时长
	 * @param second 时长（秒）
	 */
	public static String formatDuration(long second) {
		// The minutes are not capped at 59. For example, 125 gives "02 : 05" and 6000 gives "100 :
		// 00".
		long minutes = second / 60;  
		long seconds = second % 60;
		return String.format(Locale.CHINA, "%1$02d : %2$02d", minutes, seconds);  
	}

    /**
     * 退出登录
     */
    public static void logout(Context context) {
        // Clears the token both in memory and in SessionPrefs, resets the stored check-in
        // timestamp to 0, then closes AppConfig and disconnects RongIM. All of this finishes
        // before the login screen is started.
        AppManager.getInstance().setToken("");
        new SessionPrefs(context).setToken("");
        new SessionPrefs(context).setCheckInTs(0L);
        AppConfig.getInstance().close();
        RongIM.getInstance().disconnect();
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK allows starting from a non-activity context, and CLEAR_TASK removes the task's
        // existing activities, so LoginActivity is left as the only one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 自定义对话框
     */
    public static void showAlertDialog(Context context, String title, String message, String positiveText, String negativeText,
                                       DialogInterface.OnClickListener positiveListener, boolean cancelable) {
        // A null or empty title or message is simply left out. Empty button texts fall back to the
        // common confirm and cancel strings. The negative button has no listener, so it only
        // dismisses the dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            alertDialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            alertDialog.setMessage(message);
        }
        alertDialog.setPositiveButton(TextUtils.isEmpty(positiveText) ? context.getString(R.string.common_confirm) : positiveText, positiveListener);
        alertDialog.setNegativeButton(TextUtils.isEmpty(negativeText) ? context.getString(R.string.common_cancel) : negativeText, null);
        alertDialog.setCancelable(cancelable);
        alertDialog.show();
    }

    /**
     * 对话框，文字显示为标题
     */
    public static void showMessageDialog(Context context, String message, DialogInterface.OnClickListener positiveListener) {
        // The message is passed in the title slot with an empty message, so the text shows in the
        // dialog's title area.
        showAlertDialog(context, message, "", "", "", positiveListener, true);
    }

    /**
     * 对话框
     */
    public static void showTitledMessageDialog(Context context, String title, String message, DialogInterface.OnClickListener positiveListener) {
        showAlertDialog(context, title, message, "", "", positiveListener, true);
    }
    
    /**
     * 获取阶段名称
     */
    public static String getStageName(int phase) {
        //0.未开始、1.减重期、2.维持期、3.过渡期、4.停止干预
        String stageName = "";
        // Phases 0 to 4 map to labels, and any other phase returns an empty string.
        switch (phase) {
            case 0:
                stageName = "未开始";
                break;
            case 1:
                stageName = "减重期";
                break;
            case 2:
                stageName = "维持期";
                break;
            case 3:
                stageName = "过渡期";
                break;
            case 4:
                stageName = "停止干预";
                break;
        }
        return stageName;
    }

    /**
     * 工作状态
     */
    public static String getWorkStatusText(int status) {
        // 10 待确认、11 待处理、12 待反馈、13 已完成、14 待服务、15 待拜访
        String text = "待处理";
        // An unlisted status keeps the default, which is the same label that status 11 produces.
        switch (status) {
            case 10:
                text = "待确认";
                break;
            case 11:
                text = "待处理";
                break;
            case 12:
                text = "待反馈";
                break;
            case 13:
                text = "已完成";
                break;
            case 14:
                text = "待服务";
                break;
            case 15:
                text = "待拜访";
                break;
        }
        return text;
    }

    /**
     * 服务类型枚举
     * @param type 服务类型
     */
    public static String getVisitTypeCode(int type) {
        String typeCode = "CLINIC";
        // Values 4 and 5 both give VISIT, and unlisted values default to CLINIC. Here 2 maps to
        // VIDEO and 3 to VOICE, the reverse of getServiceTypeName.
        switch (type) {
            case 1:
                typeCode = "CLINIC";
                break;
            case 2:
                typeCode = "VIDEO";
                break;
            case 3:
                typeCode = "VOICE";
                break;
            case 4:
                typeCode = "VISIT";
                break;
            case 5:
                typeCode = "VISIT";
                break;
        }
        return typeCode;
    }

    public static String getAppointmentStatusCode(int status) {
        String statusCode = "NEW";
        // Statuses 10 and 11 give NEW, 12 gives PRE_FEEDBACK, 13 gives DONE, and 14 and 15 give
        // PRE_SERVING. Any other value gives NEW.
        switch (status) {
            case 10:
                statusCode = "NEW";
                break;
            case 11:
                statusCode = "NEW";
                break;
            case 12:
                statusCode = "PRE_FEEDBACK";
                break;
            case 13:
                statusCode = "DONE";
                break;
            case 14:
                statusCode = "PRE_SERVING";
                break;
            case 15:
                statusCode = "PRE_SERVING";
                break;
        }
        return statusCode;
    }

    public static String getConsultStatusCode(int status) {
        String statusCode = "NEW";
        // Unlike getAppointmentStatusCode, status 11 maps to PRE_SERVING here. Values outside 10
        // to 13 give NEW.
        switch (status) {
            case 10:
                statusCode = "NEW";
                break;
            case 11:
                statusCode = "PRE_SERVING";
                break;
            case 12:
                statusCode = "PRE_FEEDBACK";
                break;
            case 13:
                statusCode = "DONE";
                break;
        }
        return statusCode;
    }

    public static String getTaskStatusCode(int status) {
        String statusCode = "NEW";
        // Here 10 gives PRE_SERVING and 15 gives PRE_FEEDBACK. Statuses 12 and 14, and any
        // unlisted value, fall back to NEW.
        switch (status) {
            case 10:
                statusCode = "PRE_SERVING";
                break;
            case 11:
                statusCode = "NEW";
                break;
            case 13:
                statusCode = "DONE";
                break;
            case 15:
                statusCode = "PRE_FEEDBACK";
                break;
        }
        return statusCode;
    }

    public static int getServiceTypeIndex(String type) {
        int index = 1;
        // Reverses getServiceTypeName: CLINIC gives 1, VOICE gives 2 and VIDEO gives 3, and any
        // other string gives 1. A null type throws NullPointerException, because a switch on a
        // String calls hashCode.
        switch (type) {
            case "CLINIC":{
                index = 1;
                break;
            }
            case "VOICE":
                index = 2;
                break;
            case "VIDEO":
                index = 3;
                break;
        }
        return index;
    }

    /**
     * 服务类型
     * @param type 服务类型
     * @return CLINIC - 就诊; VOICE - 电话; VIDEO - 视频; 其它 - 空字符串
     */
    public static String getServiceTypeName(int type) {
        String typeName = "";
        // Type 4 and any unlisted type both return an empty string.
        switch (type) {
            case 1:
                typeName = "CLINIC";
                break;
            case 2:
                typeName = "VOICE";
                break;
            case 3:
                typeName = "VIDEO";
                break;
            case 4:
                typeName = "";
                break;
        }
        return typeName;
    }

    public static String getServiceTypeLabel(int type) {
        String typeName = "";
        // Uses the same numbering as getServiceTypeName, but type 4 gets a label here. Unlisted
        // types return an empty string.
        switch (type) {
            case 1:
                typeName = "就诊";
                break;
            case 2:
                typeName = "电话";
                break;
            case 3:
                typeName = "视频";
                break;
            case 4:
                typeName = "拜访";
                break;
        }
        return typeName;
    }

    /**
     * 时分类型
     * @param hourOfDay 24小时制
     */
    public static String getTimeOfDayCode(int hourOfDay) {
        // For example, 9 gives MORNING, 15 gives AFTERNOON and 20 gives EVENING. An hour of 24 or
        // more falls back to MORNING, as does a negative hour.
        return hourOfDay < 12 ? "MORNING" : (hourOfDay < 18 ? "AFTERNOON" : (hourOfDay < 24 ? "EVENING" : "MORNING"));
    }

    /**
     * 消息类型
     */
    public static String getMessageTypeTitle(String type) {
        String typeName = "系统消息";
        // An unlisted type gets the same title as SystemMessage, and a null type throws
        // NullPointerException.
        switch (type) {
            case "SystemMessage":
                typeName = "系统消息";
                break;
            case "WorkAssistant":
                typeName = "工作助理";
                break;
        }
        return typeName;
    }

    public static String getVisitStatusText(String status) {
        // PRE_SERVING—未拜访 DONE—已拜访 NEW—待处理 PRE_FEEDBACK-待反馈
        String text = "";
        // An unlisted status returns an empty string, and null throws NullPointerException.
        switch (status) {
            case "PRE_SERVING":
                text = "未拜访";
                break;
            case "DONE":
                text = "已拜访";
                break;
            case "NEW":
                text = "待处理";
                break;
            case "PRE_FEEDBACK":
                text = "待反馈";
                break;
        }
        return text;
    }

    /**
     * 缩略名称，超过7个字符时截断
     */
    public static String truncateName(String name) {
        // Keeps the first seven characters and appends "...", so "ABCDEFGHIJ" becomes
        // "ABCDEFG...". A name of seven or fewer characters is returned unchanged, and null gives
        // an empty string.
        return name == null ? "" : (name.length() > 7 ? name.replaceAll("(.{7}).*", "$1...") : name);
    }

    public static List<WorkbenchGrid> getWorkbenchGrids(int role) {
        List<WorkbenchGrid> grids;
        // Roles are paired as (1,9), (2,7) and (3,8), which get 7, 9 and 8 entries respectively,
        // in the order they are added. Each WorkbenchGrid takes an int, a drawable and a label.
        // Any other role gets an empty list. The ArrayList capacities are only sizing hints.
        switch (role) {
            case 1:
            case 9:
                grids = new ArrayList<>(7);
                grids.add(new WorkbenchGrid(3, R.drawable.ic_home_return_visit, "安排复诊"));
                grids.add(new WorkbenchGrid(11, R.drawable.ic_home_feedback, "问题反馈"));
                grids.add(new WorkbenchGrid(8, R.drawable.ic_home_schedule, "工作日程"));
                grids.add(new WorkbenchGrid(12, R.drawable.ic_home_medical_tool, "医学工具"));
                grids.add(new WorkbenchGrid(14, R.drawable.ic_home_classroom, "微课堂"));
                grids.add(new WorkbenchGrid(13, R.drawable.ic_home_community, "问答社区"));
                grids.add(new WorkbenchGrid(16, R.drawable.ic_home_community, "调查问卷"));
                break;
            case 2:
            case 7:
                grids = new ArrayList<>(9);
                grids.add(new WorkbenchGrid(1, R.drawable.ic_home_patient, "患者入组"));
                grids.add(new WorkbenchGrid(3, R.drawable.ic_home_return_visit, "安排复诊"));
                grids.add(new WorkbenchGrid(15, R.drawable.ic_home_daily_summary, "阶段总结"));
                grids.add(new WorkbenchGrid(11, R.drawable.ic_home_feedback, "问题反馈"));
                grids.add(new WorkbenchGrid(8, R.drawable.ic_home_schedule, "工作日程"));
                grids.add(new WorkbenchGrid(12, R.drawable.ic_home_medical_tool, "医学工具"));
                grids.add(new WorkbenchGrid(14, R.drawable.ic_home_classroom, "微课堂"));
                grids.add(new WorkbenchGrid(13, R.drawable.ic_home_community, "问答社区"));
                grids.add(new WorkbenchGrid(16, R.drawable.ic_home_community, "调查问卷"));
                break;
            case 3:
            case 8:
                grids = new ArrayList<>(10);
                grids.add(new WorkbenchGrid(6, R.drawable.ic_home_doctor_manage, "医师管理"));
                grids.add(new WorkbenchGrid(7, R.drawable.ic_home_doctor_visit, "医师拜访"));
                grids.add(new WorkbenchGrid(11, R.drawable.ic_home_feedback, "问题反馈"));
                grids.add(new WorkbenchGrid(8, R.drawable.ic_home_schedule, "工作日程"));
                grids.add(new WorkbenchGrid(12, R.drawable.ic_home_medical_tool, "医学工具"));
                grids.add(new WorkbenchGrid(14, R.drawable.ic_home_classroom, "微课堂"));
                grids.add(new WorkbenchGrid(13, R.drawable.ic_home_community, "问答社区"));
                grids.add(new WorkbenchGrid(16, R.drawable.ic_home_community, "调查问卷"));
                break;
            default:
                grids = new ArrayList<>(0);
                break;
        }
        return grids;
    }

    /**
     * 查看用户资料
     */
    public static void startProfileActivity(Context context, CommentBean bean) {
        // Role 1 opens the doctor profile, roles 2, 5, 7 and 9 open the nutrition profile, and
        // roles 3 and 8 open the health manager profile. Any other role starts nothing. Role 9 is
        // grouped with 2 here but with 1 in getWorkbenchGrids.
        switch (bean.getRole()) {
            case 1:
                context.startActivity(DoctorProfile_cActivity.createDoctorProfileCIntent(context, bean.getMemberid()));
                break;
            case 2:
            case 5:
            case 7:
            case 9:
                context.startActivity(NutritionProfileActivity.createNutritionProfileIntent(context, bean.getMemberid()));
                break;
            case 3:
            case 8:
                context.startActivity(HealthManagerProfileActivity.createHealthManagerProfileIntent(context, bean.getMemberid()));
                break;
        }
    }

    /**
     * 设置WebView
     * @param url 待加载的URL
     * @param view WebView
     * @param bridge JavaSrcipt Callback Bridge
     */
    @SuppressLint("JavascriptInterface")
    public static void setupWebViewWithUa(String url, WebView view, Object bridge) {
        view.getSettings().setAppCacheEnabled(true);
        view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        view.getSettings().setSupportZoom(true) ;
        view.getSettings().setLoadWithOverviewMode(true);
        view.getSettings().setUseWideViewPort(true);
        view.getSettings().setDomStorageEnabled(true);
        view.getSettings().setDatabaseEnabled(true);
        view.getSettings().setJavaScriptEnabled(true);
        view.addJavascriptInterface(bridge, "nativeBridge");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Appends "/mmb/" and the version code to the WebView's default user agent. For example, a
        // default agent X with version code 12 becomes "X/mmb/12".
        String ua = String.format("%1$s%2$s%3$s", view.getSettings().getUserAgentString(), "/mmb/", AppManager.getInstance().getVersionCode());
        view.getSettings().setUserAgentString(ua);
        LogUtil.d("mmb_web_view_ua", ua);
        // These headers are sent with this loadUrl call. They carry a caller tag, the OS string,
        // the version code, the platform, the device id and MAC address from AppUtils, the channel
        // meta-data value and the current token.
        Map<String, String> additionalHttpHeaders = new ArrayMap<>(8);
        additionalHttpHeaders.put("caller", "app");
        // Joins the SDK level and the device model with a bar. For example, API 28 gives "28|"
        // followed by Build.MODEL.
        additionalHttpHeaders.put("os", String.format(Locale.CHINA, "%1$d|%2$s", Build.VERSION.SDK_INT, Build.MODEL));
        additionalHttpHeaders.put("ver", String.valueOf(AppUtils.getVersionCode(AppManager.getInstance())));
        additionalHttpHeaders.put("platform", "android");
        additionalHttpHeaders.put("imei", AppUtils.getDeviceId3());
        additionalHttpHeaders.put("mac", AppUtils.getMacAddress3());
        additionalHttpHeaders.put("ch", AppSettings.getMetaData(AppManager.getInstance(), AppConstants.UMENG_CHANNEL_KEY));
        additionalHttpHeaders.put("token", AppManager.getInstance().getToken());
        view.loadUrl(url, additionalHttpHeaders);
        LogUtil.d(String.format("url : %s", url));
    }

}
