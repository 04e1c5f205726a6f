/*
 * Keeps the image-picking behaviour of the IM kit's ImagePlugin and overrides only the panel icon,
 * using the app's photo drawable, and the label 照片 (photo).
 */
package com.obletix.sanshi.concrete.chat.im_custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.obletix.sanshi.R;

import io.rong.imkit.plugin.ImagePlugin;

public class ChatImagePlugin extends ImagePlugin {
    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_photo);
    }

    @Override
    public String obtainTitle(Context context) {
        return "照片";
    }
}
