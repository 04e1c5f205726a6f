/*
 * Gives the input a gray square background, set after InputView has applied its attributes so it
 * overrides any background they chose.
 */
package com.obletix.sanshi.widget.itemView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.obletix.sanshi.R;

public class SquareInputView extends InputView {
    public SquareInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        editText.setBackgroundResource(R.drawable.bg_gray_square);
    }
}
