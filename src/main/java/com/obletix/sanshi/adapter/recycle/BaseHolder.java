/*
 * A plain RecyclerView view holder, used as the common holder type by the header and footer
 * adapters.
 */
package com.obletix.sanshi.adapter.recycle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseHolder extends RecyclerView.ViewHolder {
    public BaseHolder(View itemView) {
        super(itemView);
    }
}
