/*
 * Runnable that smoothly scrolls a RecyclerView to its last adapter position. The RecyclerView
 * must have an adapter when the task runs.
 */
package com.obletix.sanshi.task;

import android.support.v7.widget.RecyclerView;

/**
 * 下拉到最下部
 */

public class ScrollToBottomTask implements Runnable {
    private final RecyclerView recyclerView;

    public ScrollToBottomTask(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        // With an empty adapter this is -1, so the next line clamps it to 0.
        int position = recyclerView.getAdapter().getItemCount() - 1;
        recyclerView.smoothScrollToPosition(position < 0 ? 0 : position);
    }
}
