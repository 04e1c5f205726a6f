package com.obletix.sanshi;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obletix.sanshi.app.ApiPaths;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.backend.Backend;
import com.obletix.sanshi.config.AppConfig;
import com.obletix.sanshi.request.RequestCacheObserver;
import com.obletix.sanshi.prefs.SessionPrefs;
import com.obletix.sanshi.prefs.UserInfoPrefs;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import io.rong.imkit.RongIM;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in: waits for what runs off the main
 * thread, follows the screens the app starts, reads what a screen shows.
 */
public abstract class AppRun {

    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new Backend().start(0);
    }

    /**
     * Points the app (its API base and its SERVER_PATH setting) at the stand-in's port (a free one, so that runs side by side don't clash),
     * and drops the cached answers and the broadcast receivers of the previous test's application.
     */
    @Before
    public void pointAtBackend() throws Exception {
        Field config = AppConfig.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, null);
        Field answers = RequestCacheObserver.class.getDeclaredField("weakCache");
        answers.setAccessible(true);
        ((LruCache<?, ?>) answers.get(null)).evictAll();
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        ApiPaths.cachedApiBaseUrl = "http://127.0.0.1:" + backend.getPort() + "/api/v1/";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString("SERVER_PATH", "127.0.0.1:" + backend.getPort());
        backend.clearRequests();
    }

    /**
     * Drops the IM's name watchers of this test's conversation lists: Robolectric never destroys the screens, and a
     * late answer would redraw them while the next test starts.
     */
    @After
    public void forgetNameWatchers() throws Exception {
        Field watchers = RongIM.class.getDeclaredField("infoWatchers");
        watchers.setAccessible(true);
        ((List<?>) watchers.get(RongIM.getInstance())).clear();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.stop();
    }

    /** Stores the session that logging in as the stand-in's user 1001 stores, with the given role. */
    public static void logIn(int role) {
        AppManager app = AppManager.getInstance();
        app.setUserId(1001);
        app.setToken("token-1001");
        SessionPrefs session = new SessionPrefs(app);
        session.setUid(1001);
        session.setToken("token-1001");
        UserInfoPrefs user = new UserInfoPrefs(app, 1001);
        user.setUserId(1001);
        user.setRole(role);
        user.setName("张医生");
    }

    /** Runs the main looper until the condition holds (requests run on background threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** Waits for the next screen the app starts and opens it. */
    public static Activity next() throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return open(started[0]);
    }

    /** Waits for the app to start a screen of the given type, passing over others, and opens it. */
    public static Activity next(Class<? extends Activity> type) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> {
            while ((started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (type.getName().equals(started[0].getComponent().getClassName())) return true;
            }
            return false;
        });
        return open(started[0]);
    }

    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Recreates the screen as a rotation does, its fragments restored from the saved state, and returns the new one. */
    public static Activity recreate(Activity activity) {
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Ticks (or un-ticks) the selection box of the row that shows the text. */
    public static void select(Activity activity, String text, int box) throws Exception {
        waitForText(activity, text);
        View row = (View) find(activity.getWindow().getDecorView(), text).getParent();
        while (row.findViewById(box) == null) row = (View) row.getParent();
        row.findViewById(box).performClick();
        waitFor(() -> true);
    }

    /** Taps the item of the latest popup window that shows the text. */
    public static void clickPopup(String text) throws Exception {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View item = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
        while (!item.isClickable()) item = (View) item.getParent();
        item.performClick();
    }

    /** Waits for a request with that method to the path and returns the latest one. */
    public static Backend.Request sent(String method, String path) throws Exception {
        Backend.Request[] found = new Backend.Request[1];
        waitFor(() -> {
            for (Backend.Request r : backend.requests(path)) if (r.method.equals(method)) found[0] = r;
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits until the screen shows the text. */
    public static void waitForText(Activity activity, String text) throws Exception {
        waitFor(() -> shown(activity).contains(text));
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the screen's shown views, a line each. */
    public static String shown(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** The first shown text view (from the root down) whose text holds the given one, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for the text, then taps the nearest view around it that listens for clicks, or the list row holding it. */
    public static void click(Activity activity, String text) throws Exception {
        waitForText(activity, text);
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("not shown: " + text);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        if (view.hasOnClickListeners()) view.performClick();
        else {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        waitFor(() -> true);
    }

    /** Presses the positive button of the dialog shown last. */
    public static void confirm() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        waitFor(() -> true);
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) text = ((TextView) view).getHint();
            if (text != null && text.length() > 0) out.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
