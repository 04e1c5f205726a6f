/*
 * Loads system parameters from "init". It parses the raw response text directly through
 * parseBody(String); the JSONObject overload only satisfies the parent and returns null. After the
 * parent's onOutput runs, a non-null result with event code 200 has its list saved into AppConfig.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.annotation.NoInitCacheRequest;
import com.obletix.sanshi.annotation.RequireLogin;
import com.obletix.sanshi.app.CacheMode;
import com.obletix.sanshi.bean.Result;
import com.obletix.sanshi.bean.SysParams;
import com.obletix.sanshi.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统参数。从文本直接解析成{@link SysParams}，并在{@link #onOutput(String, Result, CacheMode)}中保存起来
 */
@CacheLoad
@NoInitCacheRequest
@RequireLogin
public class InitRequest extends CacheableRequest<SysParams> {
    public static final int REQUEST_CODE = 1001;

    public InitRequest() {
        this(null);
    }

    public InitRequest(LoadListener loadListener) {
        // Error and response listeners stay null; only the load listener is passed on.
        this(null, loadListener, null);
    }

    public InitRequest(ErrorListener errorListener, LoadListener loadListener,
                       ResponseListener<? super SysParams> responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
    }

    /**
     * 不使用，由{@link #parseBody(String)}解析
     *
     * @param body json对象
     * @return null
     * @throws JSONException json异常
     */
    @Override
    @Deprecated
    @Nullable
    protected SysParams parseBody(JSONObject body) throws JSONException {
        return null;
    }

    @Override
    protected SysParams parseBody(String text) throws JSONException {
        // The whole text, not a nested body field, is read as one JSON object; malformed text
        // throws JSONException.
        return new SysParams(new JSONObject(text));
    }

    @Override
    protected String getApi() {
        return "init";
    }

    @Override
    public void onOutput(String jsonStr, Result<SysParams> result, CacheMode cacheMode) {
        // Calls the parent first, so its handling of the result happens before the AppConfig save.
        super.onOutput(jsonStr, result, cacheMode);
        SysParams sysParams = result.getBody();
        //缓存到APP中
        if(sysParams != null && result.getEvenCode() == 200) {
            AppConfig.getInstance().saveList(sysParams.getList());
        }
    }
}
