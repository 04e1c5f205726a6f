package com.obletix.sanshi.widget.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 图片数量超限提示: a popup in the middle of the screen saying at most maxCount pictures can be
 * chosen. A tap on it or outside it closes it.
 */
public class ImageOverFlowWindow extends PopupWindow implements View.OnClickListener {

    public ImageOverFlowWindow(Context context, int maxCount) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setText("最多只能选择" + maxCount + "张图片");
        textView.setTextColor(Color.WHITE);
        int padding = (int) (15 * density);
        textView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(5 * density);
        textView.setBackground(background);
        textView.setOnClickListener(this);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A non-null background lets the popup close on outside touch or back.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void show(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
