/*
 * Combines a title TextView with an EditText in one row. Its text, hint, input type, IME options,
 * line count, enabled state, background and title icon can come from XML attributes. The
 * constructor inflates the layout and then applies the attributes, so the attribute handlers can
 * use the inflated views; subclasses run their own constructor code after both. Setting a non-null
 * click listener makes the whole row intercept touches, so it behaves as a button instead of an
 * editable field.
 */
package com.obletix.sanshi.widget.itemView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;

/**
 * 包含titleText和input的输入框
 */
public class InputView extends LinearLayout {
    protected TextView titleView;  // 每行的标题
    protected EditText editText;
    protected LinearLayout editLayout; //输入框布局
    private boolean clickable; //是否可用阻断事件传递

    public InputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        applyAttributes(context, attrs);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_input_view, this);
        titleView = ((TextView) findViewById(R.id.tv_title));
        editText = ((EditText) findViewById(R.id.et_content));
        // The touch listener returns false, so it never consumes events and the EditText keeps its
        // normal touch handling.
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Kept protected so subclasses can change it; NewLineInputView changes its orientation and
        // margins.
        editLayout = (LinearLayout) findViewById(R.id.common_linear_layout_id);
    }

    private void applyAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.InputView, 0, 0);

        final int indexCount = typedArray.getIndexCount();
        for (int index = 0; index < indexCount; index++) {
            // getIndex gives the attribute's position in R.styleable.InputView, which the case
            // labels match, and only attributes set in XML are visited.
            int attrResId = typedArray.getIndex(index);
            switch (attrResId) {
                case 4: // title
                    titleView.setText(typedArray.getString(attrResId));
                    break;
                case 1: // hint
                    editText.setHint(typedArray.getString(attrResId));
                    break;
                case 2: // input type
                    editText.setInputType(typedArray.getInteger(attrResId, 0));
                    break;
                case 3: // IME options
                    editText.setImeOptions(typedArray.getInteger(attrResId, 0));
                    break;
                case 0: // enabled
                    // setEnable also replaces the EditText background, so a background attribute
                    // handled later in this loop overrides it, and one handled earlier is
                    // overridden.
                    setEnable(typedArray.getBoolean(attrResId, true));
                    break;
                case 5: // show background
                    final boolean showBorder = typedArray.getBoolean(attrResId, true);
                    if (!showBorder) {
                        // Resource 0 removes the EditText background entirely.
                        editText.setBackgroundResource(0);
                    }
                    break;
                case 6: // line count
                    // The same value sets both the line count and the maximum, so the field is
                    // fixed at that many lines; the default is 1.
                    editText.setLines(typedArray.getInteger(attrResId, 1));
                    editText.setMaxLines(typedArray.getInteger(attrResId, 1));
                    break;
                case 7: // background resource
                    editText.setBackgroundResource(typedArray.getResourceId(attrResId, android.R.drawable.edit_text));
                    break;
                case 8: // title icon
                    final int iconResId = typedArray.getResourceId(attrResId, android.R.drawable.edit_text);
                    // Bounds are set to the drawable's minimum size because setCompoundDrawables
                    // draws with the drawable's own bounds.
                    Drawable icon = getResources().getDrawable(iconResId);
                    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                    titleView.setCompoundDrawables(icon,null,null,null);
                    break;
            }
        }
        typedArray.recycle();
    }

    /**
     * 设置内容是否可编辑
     */
     public void setEnable(boolean enable) {
        // Enabled and disabled states get different backgrounds, replacing any background set
        // earlier.
        editText.setEnabled(enable);
        editText.setBackgroundResource(enable ? R.drawable.bg_gray_solid_corner :
                R.drawable.bg_reset_psw_input);
    }

    /**
     * 取得edittext输入框
     */
    public EditText getEditText() {
        return editText;
    }

    /**
     * 返回输入框内容
     */
    public String getContent() {
        return editText.getText().toString();
    }
    /**
     * 设置内容
     * */
    public void setContent(String text) {
        editText.setText(text);
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener onClickListener) {
        // A null listener turns interception off; a non-null one is registered and turns it on.
        if (onClickListener == null) {
            clickable = false;
        } else {
            super.setOnClickListener(onClickListener);
            clickable = true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes every touch, the first ACTION_DOWN included, away from the
        // children, so the EditText does not get focus and the row's click listener handles the
        // tap.
        return clickable;
    }
}
