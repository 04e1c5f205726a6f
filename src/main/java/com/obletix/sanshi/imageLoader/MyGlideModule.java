package com.obletix.sanshi.imageLoader;

import android.content.Context;

import com.bumptech.glide.l;
import com.bumptech.glide.load.b.a.f;
import com.bumptech.glide.load.b.b.h;
import com.bumptech.glide.m;

/**
 * Glide为Module设置配置信息。
 */
public class MyGlideModule implements com.bumptech.glide.d.a {

    @Override
    public void a(Context context, m builder) {
        // One eighth of the maximum heap; e.g. 256 MiB gives 32 MiB, passed as the same size to
        // both builder calls.
        int maxMemory = (int) Runtime.getRuntime().maxMemory() / 8; // 取1/8最大内存作为最大缓存
        builder.a(new h(maxMemory));
        builder.a(new f(maxMemory));
    }

    @Override
    public void a(Context context, l glide) {
    }
}
