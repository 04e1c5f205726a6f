package com.obletix.sanshi.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载对话框: a ProgressDialog drawn with the given theme (R.style.custom_dialog).
 */
public class CustomDialog extends ProgressDialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }
}
