/*
 * Adds the app's common request headers and a session-failure handler on top of BaseHttpRequest.
 * The constructor registers the request as its own fail observer, so a CodedException from
 * handleResult lands in onFailSession. A 401 logs the user out and shows a token-expired toast on
 * the main thread. Other codes are only logged, and 304 is not logged at all. The headers carry a
 * cached user-agent string, a fresh UUID, a fixed API version, and an Authorization token only for
 * classes annotated RequireLogin.
 */
package com.obletix.sanshi.request;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.RequireLogin;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.util.AppHelper;
import com.obletix.sanshi.util.LogUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public abstract class BaseAuthRequest<T> extends BaseHttpRequest<T> implements SimpleErrorListener {
    /**
     * Static, so it is built once per process and shared by every request; later changes to
     * channel, MAC or device info are not picked up.
     */
    private static String USER_AGENT_X;

    public BaseAuthRequest() {
        registerFailObserver(this);
    }

    @Override
    public void onFailSession(String message, int code) {
        // 304 is excluded from logging.
        if (code != HttpURLConnection.HTTP_NOT_MODIFIED) {
            LogUtil.log("http_", String.format(Locale.CHINA, "session fail： %s  \ntype: %d \nurl:  %s", message, code, getEssentialUrl()));
        }

        switch (code) {
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                // Posted to the main looper so the logout and the Toast run on the UI thread,
                // whichever thread reports the failure.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        AppHelper.logout(AppManager.getInstance());
                        Toast.makeText(AppManager.getInstance(), R.string.token_expired, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }

    protected List<NameValueParams> getRequestHeader() {
        List<NameValueParams> headers = new ArrayList<>();
        headers.add(new NameValueParams("X-User-Agent", getUserAgentX()));
        // getId makes a new UUID on each call, so each header list built gets a distinct
        // Request-Id.
        headers.add(new NameValueParams("Request-Id", getId()));
        headers.add(new NameValueParams("version", getVersion()));

        // getClass() checks the runtime class of the concrete request.
        if (getClass().isAnnotationPresent(RequireLogin.class)) {
            AppManager app = AppManager.getInstance();
            headers.add(new NameValueParams("Authorization", app.getToken()));
        }
        return headers;
    }

    protected String getUserAgentX() {
        if (USER_AGENT_X == null) {
            AppManager app = AppManager.getInstance();
            // With version code 120 and channel "store" this gives
            // "ver=120;caller=app;ch=store;mac=…;os=…;platform=android"; the %n$ indexes pin each
            // argument to its slot.
            USER_AGENT_X = String.format(Locale.CHINA, "ver=%1$d;caller=app;ch=%2$s;mac=%3$s;os=%4$s;platform=android",
                    app.getVersionCode(), app.getUmengChannel(), app.getMacAddress(), app.getDeviceInfo());
        }
        return USER_AGENT_X;
    }

    protected String getId() {
        return UUID.randomUUID().toString();
    }

    protected String getVersion() {
        return "v1";
    }
}
