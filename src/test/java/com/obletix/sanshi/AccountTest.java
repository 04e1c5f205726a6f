/*
 * Drives the login, join, password-reset, first-launch and logout screens under Robolectric
 * against the test backend set up in AppRun. Each test builds a screen, types into or taps its
 * views, then follows the activity the app starts with next() and checks both that screen and the
 * request the backend recorded. The backend and the stored session are shared by every test in the
 * class. So the one test that makes the token request fail puts the usual token answer back in a
 * finally block, and the logout checks expect user 1001 as written by logIn.
 */
package com.obletix.sanshi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.obletix.sanshi.backend.Backend;
import com.obletix.sanshi.concrete.GuideActivity;
import com.obletix.sanshi.concrete.LoginActivity;
import com.obletix.sanshi.concrete.MainActivity;
import com.obletix.sanshi.concrete.ResetPswActivity;
import com.obletix.sanshi.concrete.SplashActivity;
import com.obletix.sanshi.concrete.my.SettingActivity;
import com.obletix.sanshi.prefs.SessionPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import io.rong.imlib.RongIMClient;
import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1–J4: logging in, joining, password reset, logging out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppRun {

    @Test
    public void logInSendsTheFormAndOpensTheWorkbench() throws Exception {
        // setup() runs the activity through create, start and resume, so its views exist before
        // text is typed into them.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.pass_wd)).setText("abc123");
        // The login request runs off the main thread, so nothing is checked until next() has
        // polled the looper long enough for the app to start its following screen.
        login.findViewById(R.id.login).performClick();
        Activity main = next();
        assertTrue(main instanceof MainActivity);
        // lastRequest returns what the backend recorded for that path, so the form values can be
        // checked as they were actually sent.
        Backend.Request sent = backend.lastRequest("third/user/login");
        assertEquals("13800000001", sent.param("phone"));
        // The password is not sent as typed: for "abc123" the request must carry this fixed
        // 32-character value. The reset test checks the same 32-character length.
        assertEquals("e9a5b934db6905019371cfe0d9a9ede8", sent.param("password"));
        // token-1001 is the backend's usual token answer, and it must already be saved in the
        // session prefs by the time the main screen exists.
        assertEquals("token-1001", new SessionPrefs(main).getToken());
        assertTrue(shown(main).contains("工作台"));
    }

    @Test
    public void joinPageShowsTheStaffCountAndOffersTheCall() throws Exception {
        // The staff count on the join page comes only from this answer, so 128 must appear in the
        // text awaited below.
        backend.answer("waiter-controller/ca", "{\"count\":128}");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        waitForText(login, "已有128人成为三师");
        // click waits for the text to appear, then taps the nearest enclosing view that has a
        // click listener.
        click(login, "呼叫400-000-0000");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否呼叫400-000-0000", shadowOf(dialog).getTitle().toString());
        // The positive button must start a dial intent with a tel: uri for the shown number; the
        // test checks nothing else about the call.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first non-null value is
        // kept in the one-slot array rather than read a second time.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent dial = started[0];
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void resetPasswordBySmsCode() throws Exception {
        // answer returns the backend, so both endpoints are primed in one chain and each replies
        // with an empty JSON object.
        backend.answer("third/user/sms-code", "{}").answer("third/user/change-password", "{}");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvForgot).performClick();
        Activity reset = next();
        assertTrue(reset instanceof ResetPswActivity);
        // The code-and-new-password block stays hidden until a code has been requested
        // successfully.
        assertEquals(View.GONE, reset.findViewById(R.id.common_linear_layout_id).getVisibility());
        ((EditText) reset.findViewById(R.id.phone)).setText("13800000001");
        reset.findViewById(R.id.get_verification_code).performClick();
        waitFor(() -> "获取验证码成功".equals(lastToast()));
        assertEquals("13800000001", backend.lastRequest("third/user/sms-code").param("phone"));
        assertEquals(View.VISIBLE, reset.findViewById(R.id.common_linear_layout_id).getVisibility());
        // After the request, the countdown text shows and the button is disabled, so a second code
        // cannot be asked for while the countdown runs.
        assertTrue(shown(reset).contains("秒后重新获取"));
        assertFalse(reset.findViewById(R.id.get_verification_code).isEnabled());
        ((EditText) reset.findViewById(R.id.input_verification_code)).setText("4321");
        ((EditText) reset.findViewById(R.id.pass_wd)).setText("newpw1");
        reset.findViewById(R.id.common_button_id).performClick();
        // The reset screen finishing is the sign that the change-password call succeeded.
        waitFor(reset::isFinishing);
        assertEquals("重置密码成功", lastToast());
        Backend.Request sent = backend.lastRequest("third/user/change-password");
        // The typed SMS code travels in the SMSId parameter, beside the phone number.
        assertEquals("4321", sent.param("SMSId"));
        assertEquals("13800000001", sent.param("phone"));
        // As at login, the new password is sent as a 32-character value and never in the plain
        // form typed here.
        assertEquals(32, sent.param("password").length());
    }

    @Test
    public void logOutFromSettingsAfterConfirming() throws Exception {
        // logIn stores user 1001's session directly with role 1, so the settings screen opens
        // already logged in without using the form.
        logIn(1);
        Activity setting = open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        click(setting, "退出登录");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出登录？", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertLoggedOut();
    }

    @Test
    public void imKickedOfflineLogsOut() throws Exception {
        logIn(1);
        // Changing the IM connection status alone must trigger the same logout as the settings
        // button, and it also shows a toast saying the account was used elsewhere.
        RongIMClient.getInstance().setConnectionStatus(
                RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        assertLoggedOut();
        assertEquals("您的帐号在别处登录，请重新登录", lastToast());
    }

    /** LoginActivity opens as a new task, the token is gone, the uid stays. */
    static void assertLoggedOut() throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        // The flags are compared with equals, so any extra flag on the login intent fails the
        // check. NEW_TASK together with CLEAR_TASK throws away the old back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started[0].getFlags());
        SessionPrefs session = new SessionPrefs(RuntimeEnvironment.getApplication());
        assertEquals("", session.getToken());
        assertEquals(1001, session.getUid());
    }

    @Test
    public void loginFormChecksPhoneThenPassword() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.phone);
        EditText password = login.findViewById(R.id.pass_wd);
        // Each rejected number breaks one rule: it is empty, starts with a digit other than 1, has
        // ten digits, or has twelve. The bad value is passed as the assertion message so a failure
        // names it.
        for (String bad : new String[]{"", "23800000001", "1380000000", "138000000012"}) {
            phone.setText(bad);
            login.findViewById(R.id.login).performClick();
            assertEquals(bad, "请输入正确的手机号码", lastToast());
        }
        // A valid phone is needed here because the phone is checked first and would otherwise hide
        // the password errors.
        phone.setText("13800000001");
        // Rejected passwords: empty, five characters, one with a space, one with non-Latin
        // characters, and twenty-one characters; "abc123", with six characters, is accepted in the
        // other tests.
        for (String bad : new String[]{"", "abc12", "abc 123", "密码123456", "abcdefghij01234567890"}) {
            password.setText(bad);
            login.findViewById(R.id.login).performClick();
            assertEquals(bad, "请输入正确的密码", lastToast());
        }
        // Idling the looper once lets any request that had been queued get posted before the
        // recorded requests are counted.
        waitFor(() -> true);
        assertEquals(0, backend.requests("third/user/login").size());
    }

    @Test
    public void rememberMeFillsTheFormBack() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.pass_wd)).setText("abc123");
        ((CheckBox) login.findViewById(R.id.cbRememberMe)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        // Taking the started main screen off the queue keeps it from being mistaken for a later
        // screen.
        next();
        // A fresh login screen must read the remembered phone and password back into the form.
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000001", ((EditText) again.findViewById(R.id.phone)).getText().toString());
        assertEquals("abc123", ((EditText) again.findViewById(R.id.pass_wd)).getText().toString());
        // Settings restored on another phone: its own key can't read the saved password.
        new File(ContextCompat.getNoBackupFilesDir(login), "cipher.key").delete();
        Activity restored = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000001", ((EditText) restored.findViewById(R.id.phone)).getText().toString());
        // Without the key file the saved password can't be decrypted, so the field stays empty
        // while the phone is still restored.
        assertEquals("", ((EditText) restored.findViewById(R.id.pass_wd)).getText().toString());
    }

    @Test
    public void guideShowsOnlyOnFirstLaunch() throws Exception {
        // On a first launch the splash screen starts the guide rather than the login screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity guide = next();
        assertTrue(guide instanceof GuideActivity);
        android.support.v4.view.ViewPager pager = guide.findViewById(R.id.common_view_pager_id);
        // Jumps to the last page without animation; the login button only exists there, so the
        // test waits for it before tapping.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        waitFor(() -> guide.findViewById(R.id.common_button_id) != null);
        click(guide, "去登录");
        assertTrue(next() instanceof LoginActivity);
        // A second splash goes straight to login because the guide has already been seen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(next() instanceof LoginActivity);
    }

    @Test
    public void failedTokenRequestStaysOnLoginWithToast() throws Exception {
        // A 500 status with an error body makes the token step after login fail.
        backend.answer("waiter-controller/token/{uid}", 500, "{\"code\":500,\"msg\":\"服务器错误\"}");
        try {
            Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.phone)).setText("13800000001");
            ((EditText) login.findViewById(R.id.pass_wd)).setText("abc123");
            login.findViewById(R.id.login).performClick();
            waitFor(() -> "获取token失败，请重试".equals(lastToast()));
            // On failure the login screen must stay open and show the retry toast instead of
            // moving on.
            assertFalse(login.isFinishing());
        } finally {
            // Restores the usual token answer, because the backend is shared by the later tests in
            // this class.
            backend.answer("waiter-controller/token/{uid}", "{\"token\":\"token-1001\"}");
        }
    }
}
