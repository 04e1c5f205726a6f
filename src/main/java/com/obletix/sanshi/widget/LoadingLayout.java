/*
 * White overlay with a centered spinner, driven by request load callbacks: it appears when loading
 * begins and hides when loading ends or a parse succeeds.
 */
package com.obletix.sanshi.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.obletix.sanshi.R;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.request.BaseHttpRequest;
import com.obletix.sanshi.request.ParseSuccessListener;

public class LoadingLayout<T> extends FrameLayout implements BaseHttpRequest.LoadObserver, ParseSuccessListener<T> {

    /**
     * Set once a parse succeeds and never cleared, so later reloads run without covering content
     * that is already shown.
     */
    private boolean parsed;

    public LoadingLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
        setId(R.id.common_loading);
        // The spinner's square side comes from AppManager.toPx(30).
        final int loadingSize = AppManager.getInstance().toPx(30);
        final LayoutParams lp = new LayoutParams(loadingSize, loadingSize, Gravity.CENTER);
        addView(new ProgressBar(getContext()), lp);
        // Starts hidden; nothing shows until onPreLoadObserver runs.
        setVisibility(GONE);
    }

    @Override
    public void onPreLoadObserver() {
        if (!parsed && getVisibility() != VISIBLE) this.setVisibility(VISIBLE);
    }

    @Override
    public void onLoadFinishObserver() {
        if (getVisibility() != GONE) this.setVisibility(GONE);
    }

    @Override
    public void onParseSuccess(T t) {
        parsed = true;
        if (getVisibility() != GONE) this.setVisibility(GONE);
    }
}
