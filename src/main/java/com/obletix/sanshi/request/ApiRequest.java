/*
 * Wraps a server call whose response is turned into a Result carrying the request URL, the parsed
 * body, an event code and a message. parseResult builds the Result from the raw body and HTTP
 * status, then handleResult delivers it. Output listeners get the raw body when parsing succeeds
 * with code 200. Parse observers get the parsed body when it is handled. Any other code is raised
 * as a CodedException. Subclasses supply the API path appended to the shared base URL and the body
 * parser.
 */
package com.obletix.sanshi.request;

import android.text.TextUtils;

import com.obletix.sanshi.app.ApiPaths;
import com.obletix.sanshi.app.CacheMode;
import com.obletix.sanshi.bean.Result;
import com.obletix.sanshi.error.CodedException;
import com.obletix.sanshi.util.AppHelper;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 嵌套接口一个。一个回调事件：请求结果
 */
public abstract class ApiRequest<T> extends BaseAuthRequest<Result<T>>
        implements SimpleErrorListener {

    /**
     * Observers that handleResult notifies with the parsed body. Nulls are filtered on register,
     * so the list holds only non-null entries.
     */
    private final LinkedList<ParseSuccessListener<T>> parseObservers;
    /**
     * Listeners that parseResult notifies with the raw body and the finished Result. Only Results
     * whose event code is 200 reach them.
     */
    private final List<OutputListener<T>> outputListeners;

    public ApiRequest() {
        super();
        parseObservers = new LinkedList<>();
        outputListeners = new LinkedList<>();
    }

    @Override
    protected Result<T> parseResult(String body, int statusCode, CacheMode cacheMode) {
        Result<T> bean;
        String url = getEssentialUrl();
        try {
            if (statusCode == 200) {
                // An empty 200 body is replaced by AppHelper's result JSON for code 200, so
                // parseBody always receives text.
                bean = new Result<>(url,
                        parseBody(TextUtils.isEmpty(body) ? AppHelper.buildResultJson(200, "") : body),
                        statusCode, "");
            } else {
                JSONObject jsonObject;
                // An empty failure body gives an empty object, so both lookups below fall back to
                // their defaults.
                if (TextUtils.isEmpty(body)) {
                    jsonObject = new JSONObject();
                } else {
                    jsonObject = new JSONObject(body);
                }
                // The body's "code" wins over the HTTP status. For example, status 500 with
                // {"msg":"busy"} gives code 500 and message "busy", and with no "msg" the message
                // is "500".
                int evenCode = jsonObject.optInt("code", statusCode);
                String evenMsg = jsonObject.optString("msg", String.valueOf(evenCode));
                // Runs before the failure Result is built. If the hook throws a JSONException, the
                // -409700 branch replaces the whole result.
                onFailEvenOutputDataBody(body, evenCode);
                bean = new Result<>(url, null, evenCode, evenMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            bean = new Result<>(url, null, -409700, "解析出错");
        } catch (RuntimeException e) {
            e.printStackTrace();
            bean = new Result<>(url, null, -1, e.getMessage());
        }
        // Listeners run only when the final code is 200. A 200 response whose parseBody fails ends
        // at -409700 and is never output.
        if (bean.getEvenCode() == 200) { //输出成功最终结果body
            for (OutputListener<T> l : outputListeners) {
                l.onOutput(body, bean, cacheMode);
            }
        }
        return bean;
    }

    @Override
    protected void handleResult(Result<T> result) throws CodedException {
        if (result.getEvenCode() == 200) {
            for (ParseSuccessListener<T> observer : parseObservers) {
                if (observer != null)
                    observer.onParseSuccess(result.getBody());
            }
        } else {
            // Non-200 results are surfaced to the caller as an exception carrying the same message
            // and code.
            throw new CodedException(result.getEventMsg(), result.getEvenCode());
        }
    }

    @Override
    protected String getUrl() {
        // Every subclass shares the base URL; only the path from getApi differs.
        return ApiPaths.getApiBaseUrl() + getApi();
    }

    protected abstract String getApi();

    /**
     * Receives either the server body or the generated code-200 JSON when the body was empty.
     */
    protected abstract T parseBody(String responseContent) throws JSONException;

    @Override
    protected String getDefaultErrorMsg(int statusCode, String reason) {
        // Error text is produced in the same JSON shape that parseResult reads, with "code" and
        // "msg".
        return AppHelper.buildResultJson(statusCode, reason);
    }

    /**
     * Hook for subclasses to read the raw failure body. It does nothing by default.
     */
    protected void onFailEvenOutputDataBody(String body, int code) throws JSONException {
    }

    /**
     * 成功解析后输出原始响应体
     */
    public interface OutputListener<T> {
        void onOutput(String input, Result<T> outputBean, CacheMode cacheMode);
    }

    /**
     * 注册解析结果观察者
     */
    public void registerParserObserver(ParseSuccessListener<T> observer) {
        if (observer != null)
            parseObservers.add(observer);
    }

    /**
     * 解绑解析结果观察者
     */
    public void unregisterParserObserver(ParseSuccessListener<T> observer) {
        if (observer != null)
            parseObservers.remove(observer);
    }

    public void addOutputListener(OutputListener<T> l) {
        if (l != null)
            outputListeners.add(l);
    }

    public void removeOutputListener(OutputListener<T> l) {
        if (l != null)
            outputListeners.remove(l);
    }

}
