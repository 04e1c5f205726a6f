/*
 * Works as ArticleSearchRequest with only the API path changed to sports/video; both constructors
 * just forward their arguments.
 */
package com.obletix.sanshi.request;

public class SportsVideoRequest extends ArticleSearchRequest {

    public SportsVideoRequest(LoadListener loadListener) {
        super(loadListener);
    }

    public SportsVideoRequest(String key, LoadListener loadListener) {
        super(key,loadListener);
    }

    @Override
    protected String getApi() {
        return "sports/video";
    }
}
