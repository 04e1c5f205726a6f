/*
 * Base for requests that send a parameter body and deliver a List of T.
 */
package com.obletix.sanshi.request;

import java.util.List;

public abstract class ListRequest<T> extends ParamBodyRequest<List<T>> {
    public ListRequest(int type, ErrorListener errorListener, LoadListener loadListener,
                       ResponseListener<? super List<T>> responseListener) {
        super(type, errorListener, loadListener, responseListener);
    }
}
