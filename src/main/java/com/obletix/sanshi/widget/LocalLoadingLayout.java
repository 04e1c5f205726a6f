/*
 * Loading overlay adapted to the ListenableRequest listener: a pre-request callback shows the
 * spinner, completion marks success and hides it, and intermediate results are ignored.
 */
package com.obletix.sanshi.widget;

import android.content.Context;

import com.obletix.sanshi.request.ListenableRequest;

public class LocalLoadingLayout<T> extends LoadingLayout<T> implements ListenableRequest.Listener<T> {

    public LocalLoadingLayout(Context context) {
        super(context);
    }

    @Override
    public void onPreRequest() {
        onPreLoadObserver();
    }

    @Override
    public void onRequest(T t) {

    }

    @Override
    public void onRequestComplete(T t) {
        onParseSuccess(t);
    }
}
