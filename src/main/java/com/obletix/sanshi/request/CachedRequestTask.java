/*
 * A request task that loads an ApiRequest's earlier response from a cache instead of the network.
 * It then sends that response through the request's own parseResult and handleResult. The cache
 * reader is looked up by the request's essential URL. A missing or empty entry, or a request class
 * marked NoInitCacheRequest, produces nothing to deliver.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.obletix.sanshi.annotation.NoInitCacheRequest;
import com.obletix.sanshi.bean.CacheResult;
import com.obletix.sanshi.bean.Result;
import com.obletix.sanshi.error.CodedException;
import com.obletix.sanshi.util.LogUtil;

import java.util.Locale;

public class CachedRequestTask<T> extends RequestTask {

    /**
     * Returns null when nothing is cached for the URL.
     */
    public interface CacheReader {
        @Nullable
        CacheResult read(String url);
    }

    private ApiRequest<T> request;
    private CacheReader cacheReader;

    public CachedRequestTask(ApiRequest<T> request, CacheReader cacheReader) {
        this.request = request;
        this.cacheReader = cacheReader;
    }

    /**
     * The cache load needs no setup.
     */
    @Override
    protected void preRequest() {
        // do nothing
    }

    @Override
    protected Object doRequest() {
        return loadFromCache();
    }

    protected Result<T> loadFromCache() {
        Result<T> result = null;
        // Request classes carrying NoInitCacheRequest skip the cache and end with a null result.
        if (!request.getClass().isAnnotationPresent(NoInitCacheRequest.class)) {
            String url = request.getEssentialUrl();
            CacheResult cacheResult = null;
            if (cacheReader != null) {
                // With no reader, cacheResult stays null and nothing is loaded.
                cacheResult = cacheReader.read(url);
            }
            if (LogUtil.enabled) {
                LogUtil.print("http_cache", String.format(Locale.CHINA,
                        "url : %1$s --------- load cache : %2$s",
                        url,
                        cacheResult == null ? "" : cacheResult.getData()));
            }
            // An entry with empty data is treated the same as a miss.
            if (cacheResult != null && !TextUtils.isEmpty(cacheResult.getData())) {
                // Cached text is parsed as if it were a 200 response. The stored cache type is
                // passed along so output listeners can tell where it came from.
                result = request.parseResult(cacheResult.getData(), 200, cacheResult.getCacheType());
            }
        }
        return result;
    }

    @Override
    protected void doRequestComplete(Object o) {
        // doRequest only ever returns a Result or null, so this cast holds.
        deliverResult((Result<T>) o);
    }

    protected void deliverResult(Result<T> tResult) {
        // A null result means nothing was found in the cache, so listeners hear nothing.
        if (tResult != null) {
            try {
                request.handleResult(tResult);
            } catch (CodedException e) {
                e.printStackTrace();
            }
        }
    }
}
