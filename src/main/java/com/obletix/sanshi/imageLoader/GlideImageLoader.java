package com.obletix.sanshi.imageLoader;

import android.widget.ImageView;

import com.bumptech.glide.l;
import com.bumptech.glide.load.b.c_2;

/**
 * Glide 图片加载
 */

public class GlideImageLoader implements ImageLoader {
    @Override
    public void load(String url, ImageView target) {
        // A null target makes both methods do nothing, so callers may pass a view that was not
        // found.
        if (target != null) {
            l.c(target.getContext()).a(url).a(c_2.SOURCE).a(target);
        }
    }

    @Override
    public void loadWithPlaceholder(String url, int placeholder, ImageView target) {
        if (target != null) {
            l.c(target.getContext()).a(url).a(c_2.SOURCE).d(placeholder).a(target);
        }
    }
}
