/*
 * Adds page navigation, driven by local broadcasts, to the picture-choosing activity. A page
 * announces a move by broadcasting ACTION_CHANGE_PAGE with its current page and a step. The
 * receiver computes the target page and, if it is within the page count, calls onPageSelected and
 * then onPageNext or onPagePrevious, hooks left empty for subclasses. The receiver is registered
 * in initView and unregistered in onDestroy.
 */
package com.obletix.sanshi.concrete.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.obletix.sanshi.concrete.base.choose_pic.ChoosePicActivity;

import java.util.List;

public class UploadPicMultiPageActivity extends ChoosePicActivity {

  public interface PicSelectCallback {

    int MAX_COUNT = 99;

    void onPicsSelected(List<String> pics);

    void onNavigatorReady(PageNavigator navigator);
  }

  public interface PageNavigator {

    void goToPage(int page);

    void setCallback(PicSelectCallback callback);
  }

  public static final String ACTION_CHANGE_PAGE = "add_doctor_change_page";
  public static final String EXTRA_PAGE_ACTION = "page_action";
  public static final String EXTRA_CURRENT_PAGE = "current_page";
  public static final int NO_PAGE = -1;
  public static final int ACTION_NEXT = 1;
  /**
   * Exclusive upper bound for target pages; subclasses change it through setPageCount.
   */
  protected int pageCount = 4;

  private BroadcastReceiver pageReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      int currentPage = intent.getIntExtra(EXTRA_CURRENT_PAGE, NO_PAGE);
      int action = intent.getIntExtra(EXTRA_PAGE_ACTION, 0);
      // A missing page extra defaults to NO_PAGE (-1) and a missing step to 0; either one drops
      // the broadcast.
      if (currentPage >= 0 && action != 0) {
        currentPage = currentPage + action;
        // With pageCount 4, page 2 plus step 1 gives 3 and is accepted. Page 3 plus 1 gives 4 and
        // is ignored, and so is page 0 plus -1.
        if (currentPage >= 0 && currentPage < pageCount) {
          onPageSelected(currentPage);
          // Only a step equal to ACTION_NEXT counts as forward. Any other non-zero step, negative
          // or greater than 1, goes to onPagePrevious.
          if (action == ACTION_NEXT) {
            onPageNext(currentPage);
          } else {
            onPagePrevious(currentPage);
          }
        }
      }
    }
  };

  protected void onPageSelected(int newPage) {

  }

  protected void onPageNext(int newPage) {

  }

  protected void onPagePrevious(int newPage) {

  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    LocalBroadcastManager.getInstance(this)
        .registerReceiver(pageReceiver, new IntentFilter(ACTION_CHANGE_PAGE));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    LocalBroadcastManager.getInstance(this).unregisterReceiver(pageReceiver);
  }

  protected void setPageCount(int count) {
    this.pageCount = count;
  }
}
