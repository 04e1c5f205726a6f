// Stand-in for RongCloud IMKit: the input bar under a conversation (text box, send button, plugin buttons).
package io.rong.imkit;

import android.content.Context;
import android.widget.LinearLayout;

public class RongExtension extends LinearLayout {
    public RongExtension(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
