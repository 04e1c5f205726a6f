/*
 * Base activity whose custom title bar is filled in from the class's `InitTitle` annotation once
 * `super.onCreate` has set the layout. It shows the back image, title, right text and right icon,
 * and makes the back image finish the activity. Without the annotation, the views are never looked
 * up, so every setter here does nothing.
 */
package com.obletix.sanshi.activity;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;

public abstract class CustomTitleBarActivity extends BaseFragmentActivity {

    private TextView tvTitle,

            tvRight;

    private ImageView ivBack,

            ivRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unannotated subclasses keep all four view fields null.
        if (!getClass().isAnnotationPresent(InitTitle.class)) {
            return;
        }

        InitTitle init = getClass().getAnnotation(InitTitle.class);

        // Each view may be missing from the layout, so every use below checks for null.
        ivBack = (ImageView) findViewById(R.id.common_back);

        tvTitle = (TextView) findViewById(R.id.common_header_title);

        tvRight = (TextView) findViewById(R.id.common_header_right_text);

        ivRight = (ImageView) findViewById(R.id.common_header_right_icon);

        if (ivBack != null && init.showBack()) {
            ivBack.setVisibility(View.VISIBLE);
        }

        // Title and right text count as string resources when their value is above -1. The right
        // icon needs a value above 0.
        if (tvTitle != null && InitTitle.Values.title(init) > -1) {
            tvTitle.setText(getString(InitTitle.Values.title(init)));
        }

        if (tvRight != null && InitTitle.Values.rightText(init) > -1) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(InitTitle.Values.rightText(init));
        }

        if (ivRight != null && InitTitle.Values.rightIcon(init) > 0) {
            ivRight.setImageResource(InitTitle.Values.rightIcon(init));
            ivRight.setVisibility(View.VISIBLE);
        }

        // The click listener is attached even when `showBack` is false, but the image then keeps
        // its layout visibility.
        if(ivBack != null){
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    protected void setRightTextColor(@ColorRes int color) {
        if (tvRight != null) {
            tvRight.setTextColor(ContextCompat.getColor(this, color));
        }
    }

    protected void setRightTextBg(@DrawableRes int res) {
        if (tvRight != null) {
            tvRight.setBackgroundResource(res);
        }
    }


    protected void setTitleText(@StringRes int res) {
        if (tvTitle != null) {
            tvTitle.setText(res);
        }
    }

}
