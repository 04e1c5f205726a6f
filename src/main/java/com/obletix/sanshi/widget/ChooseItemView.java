package com.obletix.sanshi.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 单选项: a row with the text and a check mark shown while checked. The row takes the given view
 * id, and its tag holds value.
 */
public class ChooseItemView extends LinearLayout {
    private final TextView checkView;

    public ChooseItemView(Context context, int textViewId, String text, boolean checked, int value) {
        super(context);
        setId(textViewId);
        setTag(value);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        TextView textView = new TextView(context);
        textView.setText(text);
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        checkView = new TextView(context);
        checkView.setText("✓");
        addView(checkView);
        setCheck(checked);
    }

    public void setCheck(boolean checked) {
        checkView.setVisibility(checked ? VISIBLE : INVISIBLE);
    }
}
