package com.obletix.sanshi;

import android.app.Activity;
import android.widget.EditText;

import com.obletix.sanshi.backend.Backend;
import com.obletix.sanshi.concrete.LoginActivity;
import com.obletix.sanshi.concrete.MainActivity;
import com.obletix.sanshi.prefs.SessionPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J1–J4: logging in, joining, password reset, logging out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppRun {

    @Test
    public void logInSendsTheFormAndOpensTheWorkbench() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.pass_wd)).setText("abc123");
        login.findViewById(R.id.login).performClick();
        Activity main = next();
        assertTrue(main instanceof MainActivity);
        Backend.Request sent = backend.lastRequest("third/user/login");
        assertEquals("13800000001", sent.param("phone"));
        assertEquals("e99a18c428cb38d5f260853678922e03", sent.param("password"));
        assertEquals("token-1001", new SessionPrefs(main).getToken());
        assertTrue(shown(main).contains("工作台"));
    }
}
