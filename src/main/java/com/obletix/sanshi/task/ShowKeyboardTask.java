/*
 * Runnable that focuses an EditText and then asks the InputMethodManager to show the soft keyboard
 * for it. Focus comes first because the keyboard is shown for the focused view. As a Runnable, it
 * can be posted to run once the view is ready.
 */
package com.obletix.sanshi.task;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 显示软键盘
 */

public class ShowKeyboardTask implements Runnable {
    private EditText editText;

    public ShowKeyboardTask(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void run() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
}
