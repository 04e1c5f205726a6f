/*
 * Uploads a picture exactly as PictureUploadRequest does, but under request id 31, so its
 * responses can be told apart from uploads sent with id 30.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.FileTask;

/**
 * <p>与{@link PictureUploadRequest}相同, 仅请求id不同</p>
 */
public class AlternatePictureUploadRequest extends PictureUploadRequest {

    public static final int TYPE_ID2 = 31;

    public AlternatePictureUploadRequest(String filePath, ErrorListener errorListener,
                                         LoadListener loadListener, ResponseListener<? super FileTask> responseListener) {
        super(TYPE_ID2, filePath, errorListener, loadListener, responseListener);
    }

}
