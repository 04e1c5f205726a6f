/*
 * Adds two-level response caching to an ApiRequest by attaching itself as load observer, fail
 * observer and output listener. When a load starts on the main thread, it runs a CachedRequestTask
 * that reads through this class. A process-wide weak LRU keyed by URL hash is tried first, then
 * the AppConfig database. Successful output refreshes the LRU, and also writes to the database
 * when the data came from the network.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.app.CacheMode;
import com.obletix.sanshi.bean.CacheResult;
import com.obletix.sanshi.bean.Result;
import com.obletix.sanshi.config.AppConfig;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class RequestCacheObserver<T, P extends ApiRequest> implements
        BaseHttpRequest.LoadObserver,
        ApiRequest.OutputListener<T>,
        CachedRequestTask.CacheReader,
        SimpleErrorListener {

    /**
     * Shared by every observer instance. It holds up to 12 entries counted one each, keyed by the
     * URL's hashCode. Values are weak references, so cached strings can disappear after garbage
     * collection.
     */
    private static LruCache<Integer, Reference<String>> weakCache;

    static {
        weakCache = new LruCache<>(12);
    }

    protected P request;

    private CachedRequestTask<T> cacheTask;

    /**
     * Registers this with the request before storing it, so the request owns the back references.
     */
    public RequestCacheObserver(P request) {
        request.registerLoadObserver(this);
        request.registerFailObserver(this);
        request.addOutputListener(this);
        this.request = request;
    }

    @Override
    public void onOutput(String input, Result<T> outputBean, CacheMode cacheMode) {
        // Only successful results are cached.
        if (outputBean.getEvenCode() == 200) {
            switch (cacheMode) {
                case LRU:
                    // Data that came from the LRU is already there, so nothing is written.
                    return;
                case NONE:
                    // Network data, marked NONE, is persisted with an empty extra field and the
                    // result code.
                    AppConfig.getInstance().saveCache(
                            outputBean.getRequestUrl(),
                            input,
                            "",
                            outputBean.getEvenCode());
                    break;
                // Other sources, such as DATABASE, are not re-saved but still refresh the LRU
                // below.
                default:
                    break;
            }
            weakCache.put(
                    outputBean.getRequestUrl().hashCode(),
                    new WeakReference<>(input));
        }
    }

    @Override
    public void onPreLoadObserver() {
        // A cache load is tried each time the request begins loading.
        startLoad();
    }

    @Override
    public void onLoadFinishObserver() {
    }

    @Override
    public void onFailSession(String msg, int code) {

    }

    @Nullable
    @Override
    public CacheResult read(String url) {
        CacheResult cache;
        String stringCache;
        // Looks up by hash, so two URLs with equal hashCode share a slot. The local name shadows
        // the static field.
        Reference<String> weakCache = RequestCacheObserver.weakCache.get(url.hashCode());
        if (weakCache == null) {
            stringCache = null;
        } else {
            stringCache = weakCache.get();
        }
        // A cleared weak reference counts as a miss, falling through to the database.
        if (stringCache != null) {
            cache = new CacheResult(url, stringCache, CacheMode.LRU);
        } else {
            String s = AppConfig.getInstance().queryCache(url);
            // An empty database entry is treated as no cache, returning null.
            if (!TextUtils.isEmpty(s)) {
                cache = new CacheResult(url, s, CacheMode.DATABASE);
            } else {
                cache = null;
            }
        }
        return cache;
    }

    protected void startLoad() {
        AppManager nManager = AppManager.getInstance();
        // Off the main thread, or with no AppManager, no cache load happens.
        if (nManager != null && nManager.isMainThread(Thread.currentThread())) {
            // The task is created once and reused for later loads of the same request.
            if (cacheTask == null) {
                cacheTask = new CachedRequestTask<>(request, this);
            }
            cacheTask.startRequest();
        }
    }

    public void saveToCache(String result) {
        // Uses AppConfig's two-argument save keyed by the request's essential URL, apart from the
        // automatic path in onOutput.
        AppConfig.getInstance().saveCache(request.getEssentialUrl(), result);
    }

    public String readSavedCache() {
        return AppConfig.getInstance().readCache(request.getEssentialUrl());
    }
}
