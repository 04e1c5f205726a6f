/*
 * Static helpers that create a loading or failure overlay, add it to a parent view and subscribe
 * it to a request's callbacks, so the overlay shows and hides itself as the request runs.
 */
package com.obletix.sanshi.widget;

import android.view.ViewGroup;

import com.obletix.sanshi.request.ApiRequest;
import com.obletix.sanshi.request.ListenableRequest;

public class LoadStateBinder {

    public static <T> void addLoadingLayout(ViewGroup p, ApiRequest<T> r) {
        final LoadingLayout<T> layout = new LoadingLayout<>(p.getContext());
        p.addView(layout);
        r.registerLoadObserver(layout);
        r.registerParserObserver(layout);
    }

    public static <T> void addFailLayout(ViewGroup p, ApiRequest<T> r) {
        final FailLayout<T> layout = new FailLayout<>(p.getContext());
        layout.setRequest(r);
        p.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        r.registerFailObserver(layout);
        r.registerParserObserver(layout);
    }

    /**
     * The failure layout is added after the loading layout, so under default drawing order it is
     * drawn above it when both are visible.
     */
    public static <T> void addAllLayouts(ViewGroup p, ApiRequest<T> r) {
        addLoadingLayout(p, r);
        addFailLayout(p, r);
    }

    public static <T> void addLocalLoadingLayout(ViewGroup p, ListenableRequest<T> r) {
        final LocalLoadingLayout<T> layout = new LocalLoadingLayout<>(p.getContext());
        p.addView(layout);
        r.addListener(layout);
    }
}
