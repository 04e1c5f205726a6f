/*
 * Adds ETag-based conditional GET caching to a request. When the concrete class carries
 * @CacheLoad, a RequestCacheObserver is created and its saved tag is sent as If-None-Match.
 * getHttpResponse captures the response's ETag, and onOutput stores it after a fresh 200 result.
 * getParams feeds both the query and the request's identity string, and toJsonObject describes the
 * whole request as JSON.
 */
package com.obletix.sanshi.request;

import android.text.TextUtils;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.CacheMode;
import com.obletix.sanshi.bean.GetResponse;
import com.obletix.sanshi.bean.HttpResponse;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.Result;
import com.obletix.sanshi.config.AppConfig;
import com.obletix.sanshi.util.download.DownloaderBase;
import com.obletix.sanshi.util.download.HttpGetter;

import android.support.annotation.Nullable;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可缓存的请求
 */
public abstract class CacheableRequest<T> extends ParseResult<T> implements ApiRequest.OutputListener<T> {
    private final RequestCacheObserver cache;
    /**
     * ETag from the latest network response, set in getHttpResponse and read later in onOutput, so
     * the response must be fetched before its output is reported.
     */
    private String eTag;
    /**
        创建请求基类对象
     */
    public CacheableRequest(int type, ErrorListener errorListener, LoadListener loadListener,
                            ResponseListener<? super T> responseListener) {
        super(type, errorListener, loadListener, responseListener);
        // getClass() is the concrete subclass, so the annotation must be on the class actually
        // instantiated; createCache runs here, before the subclass's own field assignments have
        // happened.
        cache = getClass().isAnnotationPresent(CacheLoad.class) ? createCache() : null;
        // Registers this object to receive its own results through onOutput.
        addOutputListener(this);
    }

    @Override
    public void onOutput(String url, Result<T> result, CacheMode cacheMode) {
        // Saves only for a result with CacheMode.NONE and event code 200; any other code, such as
        // 304, leaves the stored tag as it was.
        if (cache != null && cacheMode == CacheMode.NONE && result.getEvenCode() == HttpURLConnection.HTTP_OK) {
            // A missing header is stored as an empty string, which getRequestHeader later treats
            // as having no tag.
            cache.saveToCache(eTag == null ? "" : eTag);
        }
    }

    @Override
    protected List<NameValueParams> getRequestHeader() {
		final List<NameValueParams> headers = super.getRequestHeader();
        final String eTag;
        // The local eTag shadows the field: it is the tag saved after the previous success, not
        // the one just received. An empty or null tag adds no header.
        if (cache != null && !TextUtils.isEmpty(eTag = cache.readSavedCache())) {
            headers.add(new NameValueParams("If-None-Match", eTag));
        }
        return headers;
    }

    @Override
    protected HttpResponse getHttpResponse() {
        // Headers, including If-None-Match, and params are rebuilt on every call.
        GetResponse httpResponse = HttpGetter.get(getUrl(), getRequestHeader(), getParams());
        if (cache != null) {
            eTag = httpResponse.getETag();
        }
        return httpResponse;
    }

    /**
	 * 创建参数
	 * @return 参数列表
	 */
	@Nullable
	protected List<NameValueParams> getParams() {
		return null;
	}

    /**
     * 创建请求唯一性表示符
     * @return 必须将请求的url及全部必要参数提供
     */
    @Override
    public String getEssentialUrlForOverride() {
        // Two requests with the same URL but different params, such as two searches, get different
        // identity strings.
        return DownloaderBase.buildUrl(getUrl(), getParams());
    }

    /**
        清除本地缓存
     */
    public void clearCache() {
        // Removes the stored entry keyed by getEssentialUrl.
        AppConfig.getInstance().removeCache(getEssentialUrl());
    }

    /**
        通过重写此方法可以自行创建缓存器，在为特定的实体类创建自定义的缓存器时
        可以使用
     */
    protected RequestCacheObserver createCache() {
        return new RequestCacheObserver<>(this);
    }

    public JSONObject toJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("method", "GET");
        jsonObject.put("url", getApi());
        jsonObject.put("version", getVersion());
        jsonObject.put("requestId", getId());
        // Only cached request types add eTag; a null saved tag becomes an empty string.
        if (cache != null) {
            String eTag = cache.readSavedCache();
            jsonObject.put("eTag", eTag == null ? "" : eTag);
        }
        jsonObject.put("param", getParamsJson());
        return jsonObject;
    }

    public JSONObject getParamsJson() throws JSONException {
        return paramsToJson(new ParamsProvider() {
            @Override
            public List<NameValueParams> provide() {
                return getParams();
            }
        });
    }

    public JSONObject getHeadersJson() throws JSONException {
        return paramsToJson(new ParamsProvider() {
            @Override
            public List<NameValueParams> provide() {
                return getRequestHeader();
            }
        });
    }

    /**
     * A null provider or null list yields an empty object; a repeated name keeps only its last
     * value, because put replaces the key.
     */
    private JSONObject paramsToJson(ParamsProvider paramsProvider) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (paramsProvider != null) {
            List<NameValueParams> list = paramsProvider.provide();
            if (list != null) {
                for (NameValueParams nameValueParams : list) {
                    jsonObject.put(nameValueParams.getName(), nameValueParams.getValue());
                }
            }
        }
        return jsonObject;
    }

    /**
     * Lets getParamsJson and getHeadersJson share paramsToJson while each supplies its own list.
     */
    private interface ParamsProvider {
        List<NameValueParams> provide();
    }
}
