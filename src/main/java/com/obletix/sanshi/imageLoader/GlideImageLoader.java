/*
 * Implements ImageLoader with Glide. Each request is tied to the target view's context and caches
 * the source image on disk. A null target makes both methods do nothing.
 */
package com.obletix.sanshi.imageLoader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Glide 图片加载
 */

public class GlideImageLoader implements ImageLoader {
    @Override
    public void load(String url, ImageView target) {
        if (target != null) {
            Glide.with(target.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
        }
    }

    @Override
    public void loadWithPlaceholder(String url, int placeholder, ImageView target) {
        if (target != null) {
            Glide.with(target.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholder).into(target);
        }
    }
}
