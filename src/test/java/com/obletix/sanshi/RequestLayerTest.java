/*
 * Exercises the app's request layer on Robolectric screens and on request objects run directly,
 * against a test backend that records every request by path and can be given an answer per path.
 * Tests log in through the login screen or logIn, open MainActivity, then read the recorded
 * requests for method, parameters and headers, or replace an answer and check what the app shows
 * or does. Each test that replaces an answer puts the usual one back in a finally block, so a
 * failing assertion cannot leave the override behind.
 */
package com.obletix.sanshi;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.obletix.sanshi.backend.Backend;
import com.obletix.sanshi.concrete.LoginActivity;
import com.obletix.sanshi.concrete.MainActivity;
import com.obletix.sanshi.request.TokenRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The request layer against the backend stand-in, and the role's workbench grid. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest extends AppRun {

    @Test
    public void requestsCarryPathParamsAndHeaders() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // text is typed into them.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.pass_wd)).setText("abc123");
        login.findViewById(R.id.login).performClick();
        assertTrue(next() instanceof MainActivity);
        // Logging in opens MainActivity, which sends init; waiting for it means the login and
        // token requests before it are already recorded.
        waitFor(() -> backend.lastRequest("init") != null);

        Backend.Request sent = backend.lastRequest("third/user/login");
        assertEquals("GET", sent.method);
        assertEquals("13800000001", sent.param("phone"));
        // The user agent is matched as a pattern because version, channel, mac and OS vary by
        // build and device; the message argument shows the real header when it fails.
        assertTrue(sent.header("X-User-Agent"), sent.header("X-User-Agent")
                .matches("ver=\\d+;caller=app;ch=[^;]*;mac=[^;]*;os=\\d+\\|[^;]*;platform=android"));
        // 36 characters of hex digits and dashes is the UUID text shape, and the token request
        // below must carry a different one, so each request gets its own.
        assertTrue(sent.header("Request-Id").matches("[0-9a-f-]{36}"));
        assertEquals("v1", sent.header("version"));
        // No token exists before login, so the login request is sent without Authorization.
        assertNull(sent.header("Authorization"));
        // The token path carries the user id as a path parameter, here 1001.
        Backend.Request token = backend.lastRequest("waiter-controller/token/1001");
        assertNotEquals(sent.header("Request-Id"), token.header("Request-Id"));
        assertNull(token.header("Authorization"));
        // InitRequest alone is @RequireLogin
        assertEquals("token-1001", backend.lastRequest("init").header("Authorization"));
    }

    @Test
    public void failedAnswerReachesTheFailListenerWithCodeAndMsg() throws Exception {
        // The error body carries its own code and msg next to the HTTP status 403.
        backend.answer("third/user/login", 403, "{\"code\":4031,\"msg\":\"密码错误\"}");
        try {
            Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.phone)).setText("13800000001");
            ((EditText) login.findViewById(R.id.pass_wd)).setText("abc123");
            login.findViewById(R.id.login).performClick();
            // The msg from the body is what the user sees as a toast.
            waitFor(() -> "密码错误".equals(lastToast()));
            assertFalse(login.isFinishing());
        } finally {
            // Restores the normal login answer from its JSON file.
            backend.answer("third/user/login", new String(java.nio.file.Files.readAllBytes(
                    java.nio.file.Paths.get("stubs/backend/data/third_user_login.json")), "UTF-8"));
        }
        // Answers are registered by path template, so the override hits whatever uid the request
        // fills in.
        backend.answer("waiter-controller/token/{uid}", 403, "{\"code\":4031,\"msg\":\"无权限\"}");
        try {
            // A two-slot array lets the lambda record code and msg, since it may only capture
            // effectively final locals.
            final Object[] failure = new Object[2];
            new TokenRequest((msg, code, env, result) -> {
                failure[0] = code;
                failure[1] = msg;
            }, null).startRequest();
            waitFor(() -> failure[0] != null);
            // 4031 is the code from the body, not the HTTP status 403.
            assertEquals(4031, failure[0]);
            assertEquals("无权限", failure[1]);
        } finally {
            backend.answer("waiter-controller/token/{uid}", "{\"token\":\"token-1001\"}");
        }
    }

    @Test
    public void unauthorizedLogsOut() throws Exception {
        logIn(1);
        // A 401 on init, with the user logged in, is expected to log the user out.
        backend.answer("init", 401, "{\"code\":401,\"msg\":\"token无效\"}");
        try {
            open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            AccountTest.assertLoggedOut();
            assertEquals("登录已过期，请重新登录", lastToast());
        } finally {
            backend.answer("init", new String(java.nio.file.Files.readAllBytes(
                    java.nio.file.Paths.get("stubs/backend/data/init.json")), "UTF-8"));
        }
    }

    @Test
    public void cachedRequestSendsTheStoredETag() throws Exception {
        logIn(1);
        // The fourth argument is sent back as the ETag, which the next init must return in
        // If-None-Match.
        backend.answer("init", 200, "{\"webDomain\":\"http://127.0.0.1/web/\"}", "\"v7\"");
        Intent main = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        open(main);
        waitFor(() -> backend.lastRequest("init") != null);
        // Nothing is cached yet, so the first init has no If-None-Match.
        assertNull(backend.lastRequest("init").header("If-None-Match"));
        // Waiting until webDomain reaches AppConfig ensures the first answer, with its ETag, was
        // stored before the screen is opened again.
        waitFor(() -> "http://127.0.0.1/web/".equals(com.obletix.sanshi.config.AppConfig.getInstance().getString("webDomain")));
        open(main);
        // Reopening MainActivity sends a second init; only that one may carry the stored tag.
        waitFor(() -> backend.requests("init").size() == 2);
        assertEquals("\"v7\"", backend.lastRequest("init").header("If-None-Match"));
    }

    @Test
    public void roleDecidesTheWorkbenchGrid() throws Exception {
        // The role number passed to logIn decides which workbench entries MainActivity shows; 1
        // and 3 give different grids.
        logIn(1);
        Activity doctor = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitForText(doctor, "医学工具");
        assertFalse(shown(doctor).contains("患者入组"));
        assertFalse(shown(doctor).contains("医师管理"));
        logIn(3);
        Activity manager = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitForText(manager, "医师管理");
        assertFalse(shown(manager).contains("患者入组"));
    }
}
