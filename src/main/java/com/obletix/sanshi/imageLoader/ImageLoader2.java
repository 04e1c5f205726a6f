/*
 * Returns one instance, created when the class loads, to every caller. Each method here only
 * forwards: the forms that take an int pass it as the placeholder to loadWithPlaceholder, and the
 * others call the inherited load.
 */
package com.obletix.sanshi.imageLoader;

import android.widget.ImageView;

/**
 * 全局图片加载单例（Glide），display/displayImage/loadImage 都是 load/loadWithPlaceholder 的别名，int参数为占位图
 */
public class ImageLoader2 extends GlideImageLoader {
    private static final ImageLoader2 INSTANCE = new ImageLoader2();

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    public void displayImage(String url, int placeholder, ImageView target) {
        loadWithPlaceholder(url, placeholder, target);
    }

    public void displayImage(String url, ImageView target) {
        load(url, target);
    }

    public void display(String url, int placeholder, ImageView target) {
        loadWithPlaceholder(url, placeholder, target);
    }

    public void display(String url, ImageView target) {
        load(url, target);
    }

    public void loadImage(String url, int placeholder, ImageView target) {
        loadWithPlaceholder(url, placeholder, target);
    }

    public void loadImage(String url, ImageView target) {
        load(url, target);
    }

    /**
     * Adds a placeholder overload of the inherited two-argument load.
     */
    public void load(String url, int placeholder, ImageView target) {
        loadWithPlaceholder(url, placeholder, target);
    }
}
