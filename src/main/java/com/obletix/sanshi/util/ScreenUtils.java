/*
 * Reports the display size in pixels from the default display of the WindowManager. Width and
 * height are cached in static fields after the first query, and also toggles whether an EditText
 * can be edited.
 */
package com.obletix.sanshi.util;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;
import android.widget.EditText;

public class ScreenUtils {
    /**
     * -1 means not yet queried. This class never refreshes a cached value once it is set. Because
     * the fields are public, other code can reset them to -1 to force a new query.
     */
    public static int cachedHeight = -1;
    public static int cachedWidth = -1;

    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    public static int getScreenHeight(Context context) {
        // The first call queries the display and stores the result. Every later call returns the
        // stored value.
        if (cachedHeight < 0) {
            cachedHeight = queryScreenHeight(context, true);
        }
        return cachedHeight;
    }

    public static int queryScreenHeight(Context context, boolean fullScreen) {
        return getScreenSize(context).y;
    }

    public static int getScreenWidth(Context context) {
        if (cachedWidth < 0) {
            cachedWidth = queryScreenWidth(context, true);
        }
        return cachedWidth;
    }

    public static int queryScreenWidth(Context context, boolean fullScreen) {
        return getScreenSize(context).x;
    }

    //设置EditText是否可编辑，inputType：InputType取值
    public static void  setEditTextEditable(EditText editText,boolean editable,int inputType){
        // Editable restores enabled and focus state and applies the given input type. Otherwise
        // input type 0 (TYPE_NULL) is applied along with disabled, unfocusable state.
        if(editable){
            editText.setEnabled(true);
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.setInputType(inputType);
        }else{
            editText.setEnabled(false);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setInputType(0);
        }
    }
}
