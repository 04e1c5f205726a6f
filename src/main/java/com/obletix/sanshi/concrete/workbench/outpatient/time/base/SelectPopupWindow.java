/*
 * Shows a scrollable white list of tappable text rows, one per SelectWindowBean, in a focusable
 * popup. Each row carries its bean's id as a view tag. Tapping a row passes that value to the
 * optional OnSelectListener and then dismisses the popup.
 */
package com.obletix.sanshi.concrete.workbench.outpatient.time.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.SelectWindowBean;

import java.util.List;

public class SelectPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Null when the two-argument constructor is used; a tap then only dismisses the popup.
     */
    private OnSelectListener listener;

    private Context context;

    public SelectPopupWindow(Context context, List<SelectWindowBean> data) {
        this(context, null, data);
    }

    public SelectPopupWindow(Context context, OnSelectListener listener, List<SelectWindowBean> data) {
        super(context);
        this.listener = listener;
        int padding = AppManager.getInstance().toPx(10);
        this.context = context;

        NestedScrollView scrollView = new NestedScrollView(context);
        LinearLayout contentView = new LinearLayout(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the list fills the scroll view's width
        // and grows with its rows, and the scroll view scrolls it once it is taller than the
        // popup.
        scrollView.addView(contentView, -1, -2);
        contentView.setBackgroundColor(Color.WHITE);
        contentView.setOrientation(LinearLayout.VERTICAL);

        for (SelectWindowBean bean : data) {
            TextView tv = new TextView(context);
            tv.setTextColor(ContextCompat.getColor(context, R.color.common_text_color));
            tv.setPadding(padding, padding, padding, padding);
            tv.setOnClickListener(this);
            tv.setText(bean.getName());
            // Stored under R.id.common_data so onClick can read it back from the tapped view
            // without keeping a separate list.
            tv.setTag(R.id.common_data, bean.getId());
            contentView.addView(tv, -1, -2);
        }

        setContentView(scrollView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

    }

    @Override
    public void onClick(View v) {
        // Falls back to 0 when the tag is missing or not an Integer, so the listener can receive 0
        // for such a row.
        int index = v.getTag(R.id.common_data) instanceof Integer ? (int) v.getTag(R.id.common_data) : 0;
        if (listener != null) {
            listener.onSelected(index);
        }
        dismiss();
    }

    public interface OnSelectListener {

        void onSelected(int index);

    }

}
