/*
 * Base activity that closes itself when a local broadcast arrives, offers toast, keyboard and
 * fragment helpers, and shows queued dialog fragments one at a time. `enqueueDialogFragment`
 * appends to a FIFO queue and shows the head only if it was the first entry. `onResumeFragments`
 * sets `visible` and retries the head. The dismiss callback pops the head and shows the next one.
 * `onPause` clears `visible`, so dialogs queued while the activity is paused wait until it
 * resumes.
 */
package com.obletix.sanshi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.obletix.sanshi.R;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.fragment.BaseQueueDialogFragment;
import com.obletix.sanshi.fragment.SingleChoiceFragment;
import com.obletix.sanshi.util.LogUtil;

import java.util.LinkedList;

public class BaseFragmentActivity extends AnalyticsActivity implements BaseQueueDialogFragment.QueueDismissListener {

    /**
     * Finishes the activity for any broadcast that matches the filter built in `onCreate`. That
     * filter holds a shared action and this class's fully qualified name, so every activity can be
     * closed at once, or a single class by name.
     */
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Set true in `onResumeFragments` and false in `onPause`. `showDialogFragment` shows nothing
     * while it is false.
     */
    private boolean visible;

    /**
     * Created lazily. The head is the dialog that is showing or waiting to show, and later entries
     * wait behind it.
     */
    private LinkedList<BaseQueueDialogFragment> dialogFragments;

    @Override
    protected void onCreate(Bundle arg0) {
        if (LogUtil.DEBUG) {
            LogUtil.log("Activity_onCreate : ".concat(getClass().getSimpleName()));
        }
        super.onCreate(arg0);
        // The filter matches two actions: the shared close-all action and the concrete subclass's
        // class name.
        IntentFilter intentFilter = new IntentFilter("finish_all_activity_mmb");
        intentFilter.addAction(getClass().getName());
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, intentFilter);
        // Runs after `super.onCreate` and after the receiver is registered. Subclasses set their
        // content view here, so the layout exists once this `onCreate` returns.
        initView(arg0);
    }

    protected void initView(Bundle savedInstanceState) {

    }

    protected void displayToast(String msg) {
        displayToast(msg, Toast.LENGTH_SHORT);
    }

    protected void displayToast(int msgId) {
        displayToast(getApp().getString(msgId), Toast.LENGTH_SHORT);
    }

    protected void displayToast(String msg, int duration) {
        // Null or empty messages are dropped without a toast.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getApp(), msg, duration).show();

        }
    }

    protected AppManager getApp() {
        return AppManager.getInstance();
    }

    public void detachFragment(Fragment fragment) {
        // A null fragment, or one that is already detached, is ignored rather than committed
        // again.
        if (null == fragment || fragment.isDetached()) {
            return;
        }
        getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).detach(fragment)
                .commit();
    }

    protected void hideSoftInput(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void showSoftInput(View view) {
        view.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, 0);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        visible = true;
        // Shows the queue head after resuming. This covers dialogs enqueued while the activity was
        // paused.
        showDialogFragment();
    }

    @Override
    protected void onPause() {
        visible = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in `onCreate`.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
    }

    public boolean isVisible() {
        return visible;
    }

    protected void delayFinish(long time) {
        // `new Handler()` posts to the looper of the calling thread. The `isFinishing` check
        // avoids calling `finish` again if the activity is already closing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing())
                    finish();
            }
        }, time);
    }

    public void enqueueDialogFragment(BaseQueueDialogFragment fragment) {
        if (dialogFragments == null)
            dialogFragments = new LinkedList<>();
        dialogFragments.addLast(fragment);
        // A size of 1 means the queue was empty, so nothing is showing yet. For example, with A
        // shown, enqueuing B gives size 2, and B waits until A is dismissed.
        if (dialogFragments.size() == 1)
            showDialogFragment();
    }

    private void showDialogFragment() {
        if (visible && dialogFragments != null && !dialogFragments.isEmpty()) {
            BaseQueueDialogFragment fragment = dialogFragments.peekFirst();
            // The `isAdded` check stops the head from being shown twice when a resume happens
            // while it is already on screen. The `nanoTime` tag gives each show a distinct tag.
            if (fragment != null && !fragment.isAdded()) {
                fragment.show(getSupportFragmentManager(), String.valueOf(System.nanoTime()));
            }
        }
    }

    private void dequeueDialogFragment() {
        if (dialogFragments != null && !dialogFragments.isEmpty()) {
            // Removes the dismissed head, then shows the next entry if the activity is visible.
            dialogFragments.pollFirst();
            showDialogFragment();
        }
    }

    @Override
    public void onFragmentDismiss() {
        // Called by queued dialog fragments when they are dismissed, which advances the queue.
        dequeueDialogFragment();
    }

    @Override
    protected void onRequestPermissionFail(int requestCode) {
        super.onRequestPermissionFail(requestCode);
        // A permission failure queues a single-choice notice behind any dialogs already pending.
        enqueueDialogFragment(SingleChoiceFragment.newInstance(getString(R.string.with_no_permission_to_do_next), getString(R.string.text_msg_got_id)));
    }
}
