/*
 * Abstract base for array requests whose elements are ExpandableBean of T; it only narrows the
 * element type and passes its constructor arguments through.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.ExpandableBean;

import java.util.List;

public abstract class ExpandableListRequest<T, E extends ExpandableBean<T>> extends JsonArrayRequest<E> {

    public ExpandableListRequest(int requestCode, ErrorListener errorListener, LoadListener loadListener,
                           ResponseListener<? super List<E>> responseListener) {
        super(requestCode, errorListener, loadListener, responseListener);
    }
}
