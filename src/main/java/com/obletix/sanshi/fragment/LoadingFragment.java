/*
 * Base fragment that exposes the host activity as optional loading and error callbacks. Each
 * getter returns the activity cast to one interface, or null when the fragment has no activity or
 * the activity does not implement that interface. Callers must therefore null-check before use.
 */
package com.obletix.sanshi.fragment;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.obletix.sanshi.request.BaseHttpRequest;
import com.obletix.sanshi.request.ErrorListener;
import com.obletix.sanshi.request.LoadListener;
import com.obletix.sanshi.request.SimpleErrorListener;

public abstract class LoadingFragment extends BaseFragment {

    @Nullable
    public BaseHttpRequest.LoadObserver getLoadingCallback() {
        FragmentActivity activity = getActivity();

        // A null getActivity() fails instanceof, so a detached fragment also gets null.
        if (activity instanceof BaseHttpRequest.LoadObserver) {
            return ((BaseHttpRequest.LoadObserver) activity);
        } else {
            return null;
        }
    }

    @Nullable
    public SimpleErrorListener getErrorCallback() {
        FragmentActivity activity = getActivity();

        if (activity instanceof SimpleErrorListener) {
            return ((SimpleErrorListener) activity);
        } else {
            return null;
        }
    }

    @Nullable
    public LoadListener getLoadListener() {
        FragmentActivity activity = getActivity();

        if (activity instanceof LoadListener) {
            return ((LoadListener) activity);
        } else {
            return null;
        }
    }

    @Nullable
    public ErrorListener getErrorListener() {
        FragmentActivity activity = getActivity();

        if (activity instanceof ErrorListener) {
            return ((ErrorListener) activity);
        } else {
            return null;
        }
    }
}
