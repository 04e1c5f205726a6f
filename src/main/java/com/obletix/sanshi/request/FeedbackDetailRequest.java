/*
 * Abstract cacheable base that fixes request code 99 for every feedback detail request and bounds
 * the result type to FeedBackDetail subtypes.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.FeedBackDetail;

public abstract class FeedbackDetailRequest<T extends FeedBackDetail> extends CacheableRequest<T> {
    public static final int REQUEST_CODE = 99;

    public FeedbackDetailRequest(ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super T> responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
    }

}
