/*
 * Moves between pages in response to local broadcasts that carry the current page index and a
 * step. The receiver, registered in `initView` and unregistered in `onDestroy`, adds the step to
 * the index. It rejects targets outside `0..pageCount-1`, then calls `onPageChange` followed by
 * the hook for that direction.
 */
package com.obletix.sanshi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

public class BaseMultiPageActivity extends LoadingActivity {
    public static final String ACTION_CHANGE_PAGE = "add_doctor_change_page";

    public static final String CURRENT_PAGE = "current_page";

    public static final String PAGE_ACTION = "page_action";


    /**
     * The step is added to the current index, so `BACKWARDS_PAGE` (+1) moves to a higher index and
     * `FORWARDS_PAGE` (-1) to a lower one.
     */
    public static final int BACKWARDS_PAGE = 1;

    public static final int FORWARDS_PAGE = -1;

    /**
     * Upper bound, exclusive, for target indexes. Subclasses change it through `setPageCount`.
     */
    protected int pageCount = 4;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        LocalBroadcastManager.getInstance(this).registerReceiver(changePageReceiver, new IntentFilter(ACTION_CHANGE_PAGE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(changePageReceiver);
    }

    protected void setPageCount(int count) {
        this.pageCount = count;
    }

    private BroadcastReceiver changePageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing current page defaults to -1 and a missing action to 0, and the check below
            // rejects both.
            int currentPage = intent.getIntExtra(CURRENT_PAGE, -1);
            int page_action = intent.getIntExtra(PAGE_ACTION, 0);
            if (currentPage >= 0 && page_action != 0) {
                // Example: with `pageCount` 4, current page 2 and action 1 give 3, which is
                // accepted. Current page 3 and action 1 give 4, which is dropped without any
                // callback.
                int tmpPage = currentPage + page_action;
                if (tmpPage >= 0 && tmpPage < pageCount) {
                    onPageChange(tmpPage);
                    // Any nonzero step other than `BACKWARDS_PAGE` goes to the forwards hook.
                    if (page_action == BACKWARDS_PAGE) {
                        onSelectBackwardsPage(tmpPage);
                    } else {
                        onSelectForwardsPage(tmpPage);
                    }
                }
            }

        }
    };

    /**
     * @param position
     *          page 位置
     */
    protected void onPageChange(int position) {

    }

    /**
     * 执行 BACKWARDS_PAGE 后调用
     * @param position
     *          page 位置
     */
    protected void onSelectBackwardsPage(int position) {

    }

    /**
     * 执行 FORWARDS_PAGE 后调用
     *
     * @param position
     *          page 位置
     */
    protected void onSelectForwardsPage(int position) {

    }

}
