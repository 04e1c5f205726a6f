/*
 * Reuses ArticleSearchRequest's constructors and behaviour but points the request at
 * "food/picture"; the optional foodType goes to the parent unchanged.
 */
package com.obletix.sanshi.request;

/**
 * 食材图片
 */
public class FoodPictureRequest2 extends ArticleSearchRequest {

    public FoodPictureRequest2(LoadListener loadListener) {
        super(loadListener);
    }

    public FoodPictureRequest2(String foodType, LoadListener loadListener) {
        super(foodType, loadListener);
    }

    @Override
    protected String getApi() {
        return "food/picture";
    }

}
