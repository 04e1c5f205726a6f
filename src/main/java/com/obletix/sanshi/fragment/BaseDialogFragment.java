/*
 * Base dialog fragment that styles itself without a frame and sizes its window to full width and
 * to the screen height minus the status bar, anchored to the top. It also reports page start and
 * end to the analytics agent on resume and pause. onCreate applies the style before the dialog is
 * built, onActivityCreated lays out the window once the dialog exists, and onDismiss forwards to
 * an optional DismissCallback. The show overrides avoid adding the fragment twice, and
 * dismissDelayed posts a dismissal on the activity's decor view.
 */
package com.obletix.sanshi.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.obletix.sanshi.R;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.util.AppUtils;
import com.obletix.sanshi.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

public class BaseDialogFragment extends PermissionHandlerDialogFragment {

    private DismissCallback dismissCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, so it has to run here in
        // onCreate rather than later.
        applyStyle();
        LogUtil.log(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // When the fragment is already added, the transaction is only committed and the fragment
        // is not added again; both paths return a commit id.
        return isAdded() ? transaction.commit() : super.show(transaction, tag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Skipping an already added fragment avoids a second add of the same instance, which the
        // fragment manager would refuse with an exception.
        if (!isAdded()) {
            super.show(manager, tag);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        applyWindowLayout();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            dismissCallback.onDismissed();
        }
    }

    protected void applyWindowLayout() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // For example, a 1920 pixel display with a 72 pixel status bar gives a 1848 pixel tall
            // window.
            windowParams.height = getResources().getDisplayMetrics().heightPixels - AppUtils.getStatusBarHeight();
            window.setAttributes(windowParams);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.TOP);
        }
        getDialog().setCanceledOnTouchOutside(true);
    }

    protected void applyStyle() {
        setStyle(STYLE_NO_FRAME, R.style.compat_dialog_style);
    }

    protected void showToast(String text) {
        Toast.makeText(getAppManager(), text, Toast.LENGTH_SHORT).show();
    }

    protected void showToastRes(int redId) {
        showToast(getAppManager().getString(redId));
    }

    public void dismissDelayed(long millis) {
        dismissDelayed(millis, false);
    }

    public void dismissDelayed(long millis, final boolean allowingLoss) {
        Activity activity = getActivity();
        if (activity != null) {
            // Without an activity nothing is posted. The runnable waits on the decor view's
            // message queue; allowingLoss selects dismissAllowingStateLoss, which tolerates a
            // dismissal that arrives after the activity has saved its state.
            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (allowingLoss) {
                        dismissAllowingStateLoss();
                    } else {
                        dismiss();
                    }
                }
            }, millis);
        }
    }

    public AppManager getAppManager() {
        return AppManager.getInstance();
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public interface DismissCallback {

        void onDismissed();
    }
}
