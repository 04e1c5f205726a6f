package com.obletix.sanshi.request;

/**
 * 一个简单的被缓存的Request
 * @param <T> Result中封装的数据类型
 */
public abstract class BaseCacheableRequest<T> extends CacheableRequest<T> {
    /**
     * 创建基类对象
     * @param type 请求类型
     * @param errorListener 错误监听回调
     * @param responseListener 结果监听者回调
     */
    public BaseCacheableRequest(int type, ErrorListener errorListener, LoadListener loadListener,
                                ResponseListener<? super T> responseListener) {
        // This only forwards arguments. Caching still depends on @CacheLoad being on the concrete
        // subclass.
        super(type, errorListener, loadListener, responseListener);
    }
}
