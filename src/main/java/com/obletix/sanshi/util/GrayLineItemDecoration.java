package com.obletix.sanshi.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.obletix.sanshi.R;
import com.obletix.sanshi.widget.DividerDecoration;

/**
 * Thin gray line under every item of a vertical list.
 */
public class GrayLineItemDecoration extends DividerDecoration {

    public GrayLineItemDecoration(Context context) {
        super(context, LinearLayoutManager.VERTICAL, R.color.common_line_color, R.dimen.dim_0_5dp);
    }
}
