/*
 * Stacks the title above the input box instead of beside it, keeping the square background set by
 * SquareInputView.
 */
package com.obletix.sanshi.widget.itemView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obletix.sanshi.util.DensityUtil;

public class NewLineInputView extends SquareInputView {
    public NewLineInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Runs after the parent constructors, so the attributes and the square background are
        // already applied; the cast below needs editLayout's parent to be a LinearLayout.
        editLayout.setOrientation(LinearLayout.VERTICAL);
        ((LinearLayout.LayoutParams) editLayout.getLayoutParams()).setMargins(DensityUtil.dp2px(context, 5.0F),
                DensityUtil.dp2px(context, 5.0F), DensityUtil.dp2px(context, 5.0F), 0);
        // This padding is in raw pixels, not dp.
        getEditText().setPadding(5, 0, 5, 0);
    }
}
