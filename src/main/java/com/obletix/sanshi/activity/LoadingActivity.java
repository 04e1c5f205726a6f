/*
 * Shows a progress dialog when a request starts, dismisses it when the request finishes, and
 * toasts failure messages unless the code is 304. Both observer overloads share the same show and
 * dismiss helpers.
 */
package com.obletix.sanshi.activity;

import android.app.ProgressDialog;

import com.obletix.sanshi.R;
import com.obletix.sanshi.request.BaseHttpRequest;
import com.obletix.sanshi.request.ErrorListener;
import com.obletix.sanshi.request.LoadListener;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.SimpleErrorListener;
import com.obletix.sanshi.widget.CustomDialog;

public class LoadingActivity extends CustomTitleBarActivity implements BaseHttpRequest.LoadObserver, SimpleErrorListener,
        ErrorListener, LoadListener {
    private ProgressDialog progressDialog;

    @Override
    public void onPreLoadObserver(int mark) {
        showLoadingDialog();
    }

    @Override
    public void onLoadFinishObserver(int mark, ParseResult sanshiResult) {
        dismissLoadingDialog();
    }

    @Override
    public void onPreLoadObserver() {
        showLoadingDialog();
    }

    @Override
    public void onLoadFinishObserver() {
        dismissLoadingDialog();
    }

    @Override
    public void onFailSession(String msg, int code) {
        // Code 304 is not shown to the user; any other code displays the message.
        if (code != 304) {
            displayToast(msg);
        }
    }

    @Override
    public void onFailSession(String msg, int code, int mark, ParseResult result) {
        if (code != 304) {
            displayToast(msg);
        }
    }


    private void showLoadingDialog() {
        try {
            // Created lazily and reused by repeated show calls until it is dismissed.
            if (progressDialog == null) {
                progressDialog = new CustomDialog(this, R.style.custom_dialog);
            }
            progressDialog.show();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void dismissLoadingDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Cleared after dismissal, so the next load creates a fresh dialog. A finish that
            // arrives without a prior show does nothing.
            progressDialog = null;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
