/*
 * Reuses the IM kit's file-sending plugin as is, swapping only its panel icon for the app's
 * document drawable and its label for the fixed text 文档 (document).
 */
package com.obletix.sanshi.concrete.chat.im_custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.obletix.sanshi.R;

import io.rong.imkit.widget.provider.FilePlugin;

public class ChatFilePlugin extends FilePlugin {
    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_document);
    }

    @Override
    public String obtainTitle(Context context) {
        return "文档";
    }
}
