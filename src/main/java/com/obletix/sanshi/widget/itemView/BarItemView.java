/*
 * Shows a one-row item made of a title, with an optional icon on its left, and a content text, all
 * settable from XML attributes. The constructor inflates the layout first and then applies the
 * attributes, because applying them writes into the inflated TextViews. After construction, code
 * can change only the content.
 */
package com.obletix.sanshi.widget.itemView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.app.AppManager;

/**
 * 带选择性的个人条目
 */

public class BarItemView extends LinearLayout {

    private TextView titleView;
    private TextView contentView;

    public BarItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        applyAttributes(context, attrs);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_bar_item, this);
        titleView = ((TextView) findViewById(R.id.tv_title));
        contentView = ((TextView) findViewById(R.id.tv_content));
    }

    /**
     * Reads only the attributes present in XML: getIndexCount and getIndex walk the ones that are
     * set, and getIndex returns each one's position in the R.styleable.BarItemView array, which is
     * what the case labels match.
     */
    private void applyAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.BarItemView, 0, 0);

        final int indexCount = typedArray.getIndexCount();
        for (int index = 0; index < indexCount; index++) {
            int attrResId = typedArray.getIndex(index);
            switch (attrResId) {
                case 0: // title text
                    titleView.setText(typedArray.getString(attrResId));
                    break;
                case 1: // left icon
                    // The fallback drawable is used only if the attribute holds no resource.
                    final int resId = typedArray
                            .getResourceId(attrResId, R.drawable.rc_image_default);
                    Drawable drawable = ContextCompat.getDrawable(context, resId);
                    if (drawable != null) {
                        // In the layout editor preview a fixed 50-pixel square is used instead of
                        // converting 25 through AppManager.
                        if(isInEditMode()) {
                            drawable.setBounds(0, 0, 50, 50);
                        }else {
                            drawable.setBounds(0, 0, AppManager.getInstance().toPx(25), AppManager.getInstance().toPx(25));
                        }

                        // setCompoundDrawables draws with the bounds set above; a drawable's
                        // bounds start empty, so without them the icon would have zero size.
                        titleView.setCompoundDrawables(drawable, null, null, null);
                    }
                    break;
                case 2: // content text
                    contentView.setText(typedArray.getString(attrResId));
                    break;
            }
        }
        // The TypedArray is released once every attribute has been read.
        typedArray.recycle();
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /**
     * Exposes the content TextView itself, so callers can style or read it beyond what setContent
     * offers.
     */
    public  TextView getTv_content()
    {
        return this.contentView;
    }
}
