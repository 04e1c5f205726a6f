/*
 * Lets the loaded page call into the activity through `appHandler` with a JSON string of the form
 * `{method, params}`. The named method is looked up as a public method that takes a `JSONObject`
 * and is invoked only when it carries `@JsInterface`. Replies go back by loading a `javascript:`
 * URL that calls the page's `h5Handler` with JSON text. `getWebView` must return the view that the
 * page runs in.
 */
package com.obletix.sanshi.activity;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.obletix.sanshi.annotation.JsInterface;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.concrete.workbench.ask_answer.AskAnswerMainActivity;
import com.obletix.sanshi.util.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsInteractActivity extends UpLoadWebActivity {
    @JavascriptInterface
    public void appHandler(String var) {
        try {
            Class clazz = getClass();
            JSONObject object = new JSONObject(var);
            // A missing method name becomes an empty string, which fails the lookup below.
            String method = object.optString("method", "");
            JSONObject params = object.optJSONObject("params");
            if (params == null) {
                params = new JSONObject();
            }
            // only methods marked with @JsInterface may be called from the page
            Method jsMethod = clazz.getMethod(method, JSONObject.class);
            // For example, `{"method":"close"}` resolves to `close(JSONObject)` and finishes the
            // activity. Public methods without the annotation are found but not run.
            if (jsMethod.isAnnotationPresent(JsInterface.class)) {
                jsMethod.invoke(this, params);
            }
        } catch (JSONException | NoSuchMethodException | IllegalAccessException | RuntimeException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public void onCallback(final String jsStatement) {
        // The `javascript:` scheme makes `loadUrl` run the statement in the current page.
        final String url = String.format(Locale.CHINA, "javascript:%1$s", jsStatement);
        getWebView().loadUrl(url);
    }

    private void onCallBack(JSONObject data) {
        // The JSON text is passed to `h5Handler` as a single-quoted string argument.
        onCallback(String.format(Locale.CHINA, "h5Handler('%1$s')", data.toString()));
    }

    /**
     * Builds `{"method": method, "params": {name: value, ...}}`. Null or empty params give an
     * empty `params` object. A put that fails is printed, and the partly built object is still
     * returned.
     */
    private JSONObject getH5HandlerObj(String method, NameValueParams... params) {
        JSONObject json = new JSONObject();
        try {
            json.put("method", method);
            JSONObject paramsData = new JSONObject();
            if (params != null && params.length > 0) {
                for (NameValueParams param : params) {
                    paramsData.put(param.getName(), param.getValue());
                }
            }
            json.put("params", paramsData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @JsInterface
    public void close(JSONObject object) {
        finish();
    }

    @JsInterface
    public void openViewController(JSONObject object) {
        // A missing name gives an empty string, and no case matches.
        String viewControllerName = object.optString("viewControllerName");
        LogUtil.log(viewControllerName);
        switch (viewControllerName) {
            // Only this name opens a screen. Any other name is logged and nothing else happens.
            case "QAListViewController":
                startActivity(new Intent(this,AskAnswerMainActivity.class));
                break;
        }
    }
}
