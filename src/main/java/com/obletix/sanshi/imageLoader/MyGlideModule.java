/*
 * Glide module that gives Glide's memory cache and its bitmap pool each an eighth of the runtime's
 * heap limit; it registers no extra components.
 */
package com.obletix.sanshi.imageLoader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.GlideBuilder;

/**
 * Glide为Module设置配置信息。
 */
public class MyGlideModule implements com.bumptech.glide.module.GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // For a 256 MB heap limit this is 33554432 bytes (32 MB) each, so the cache and the pool
        // together may hold a quarter of the heap.
        int maxMemory = (int) Runtime.getRuntime().maxMemory() / 8; // 取1/8最大内存作为最大缓存
        builder.setMemoryCache(new LruResourceCache(maxMemory));
        builder.setBitmapPool(new LruBitmapPool(maxMemory));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
