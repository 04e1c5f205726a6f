/*
 * Builds two kinds of list popups: a Dialog pinned to the bottom of the screen, whose rows come
 * from a caller-supplied ViewFactory, and a dropdown PopupWindow, whose rows are inflated from a
 * list of MenuItem2. In both, every row is followed by a 2-pixel divider view, so n rows give 2n
 * children. The dropdown stores everything a click needs as tags on the row. A click writes the
 * chosen label into the anchor TextView, dismisses the window and then calls OnMenuClickListener.
 * The dialog takes its width from ScreenUtils, and the dropdown takes its width from the anchor.
 */
package com.obletix.sanshi.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obletix.sanshi.R;

import java.util.List;

public class PopupHelper {
    /**
     * The factory is asked for positions 0 to dataCount-1 in order. A dataCount of zero gives a
     * dialog holding only the empty rounded background.
     */
    public static Dialog createBottomDialog(Context context, int dataCount, ViewFactory factory) {
        LinearLayout container = new LinearLayout(context);
        container.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundResource(R.drawable.bg_square_white_corner);

        for (int i = 0; i < dataCount; i++) {
            container.addView(factory.createView(i));
            View line = new View(context);
            // The divider is added after every row, including the last one. Its height is 2 raw
            // pixels, not dp.
            line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
            line.setBackgroundColor(context.getResources().getColor(R.color.common_line_color));
            container.addView(line);
        }
        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(container);
        Window dialogWindow = dialog.getWindow();
        // The window width is set to the cached screen width and the gravity to bottom, so the
        // dialog spans the full width at the screen's foot. The changed attributes only take
        // effect through setAttributes.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(context);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.fragment_dialog_layout);
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public static PopupWindow createPopupWindow(List<MenuItem2> menu,
                                                 int groupId, final TextView tv, final Context context, final OnMenuClickListener listener) {
        PopupWindow pw = new PopupWindow();
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams pwParams = null;
        LinearLayout parent = new LinearLayout(context);
        // An anchor that has not been laid out yet reports a width of 0. In that case a fixed
        // width of 200 pixels is used for both the window and its content.
        if (tv.getWidth() > 0) {
            pwParams = new LinearLayout.LayoutParams(tv.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            pw.setWidth(tv.getWidth());
        } else {
            pwParams = new LinearLayout.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT);
            pw.setWidth(200);
        }
        parent.setLayoutParams(pwParams);
        parent.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < menu.size(); i++) {
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_common_tab, null);
            item.setText(menu.get(i).label);
            // Each row carries its group, its index, the anchor, the window, its label and its
            // value as tags. For menu [("A",1),("B",2)], the second row gets index 1, content "B"
            // and value 2.
            item.setTag(R.id.group_id, groupId);
            item.setTag(R.id.common_id, i);
            item.setTag(R.id.parent, tv);
            item.setTag(R.id.catalog_window, pw);
            item.setTag(R.id.content, menu.get(i).label);
            item.setTag(R.id.common_tag, menu.get(i).value);
            // The value is also stored as the default tag, so a listener can read it with
            // getTag().
            item.setTag(menu.get(i).value);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The text is set and the window dismissed before the callback, so the
                    // listener already sees the anchor showing the new label.
                    tv.setText((String) view.getTag(R.id.content));
                    ((PopupWindow) view.getTag(R.id.catalog_window)).dismiss();
                    listener.onMenuClick(view);
                }
            });
            parent.addView(item);
            View line = new View(context);
            line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
            line.setBackgroundColor(context.getResources().getColor(R.color.common_line_color));
            parent.addView(line);
        }
        pw.setContentView(parent);
        pw.setTouchable(true);
        // The empty background drawable is set together with outside touchability, so that a touch
        // outside the window can dismiss it.
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.setOutsideTouchable(true);
        return pw;
    }


    /**
     * The label is shown in the row and copied into the anchor when clicked. The value is stored
     * as an opaque tag. createPopupWindow reads both fields directly.
     */
    public static class MenuItem2 {
        public MenuItem2(String label, Object value) {
            this.label = label;
            this.value = value;
        }

        String label;
        Object value;
    }

    /**
     * Receives the clicked row view, whose tags hold the group, index, label and value.
     */
    public interface OnMenuClickListener {
        public void onMenuClick(View v);
    }

    /**
     * Called once per row with its zero-based position and must return a new view each time.
     */
    public interface ViewFactory {
        View createView(int position);
    }
}
