/*
 * Wraps a paged request in a PagedLoader and lets the pre-load observer run only the first time it
 * is called.
 */
package com.obletix.sanshi.request;

public class OncePreLoadWrapper<T, P extends PagedRequest<T>> extends PagedLoader<T, P> {
    private boolean preLoaded;

    public OncePreLoadWrapper(P pagedRequest) {
        super(pagedRequest);
    }

    @Override
    public void onPreLoadObserver() {
        if (!preLoaded) {
            preLoaded = true;
            super.onPreLoadObserver();
        }
    }
}
