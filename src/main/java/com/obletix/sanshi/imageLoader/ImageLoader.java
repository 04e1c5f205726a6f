/*
 * Contract for loading an image from a URI string into an ImageView, with or without a placeholder
 * resource.
 */
package com.obletix.sanshi.imageLoader;

import android.widget.ImageView;

public interface ImageLoader {
    void load(String uri, ImageView target);

    void loadWithPlaceholder(String uri, int placeholder, ImageView target);
}
