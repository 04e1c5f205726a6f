package com.obletix.sanshi.request;

/**
 * <pre>
 * 描述：加载监听器，注册到具体的Loader上实现监听加载的过程
 * </pre>
 */
public interface LoadListener {

    /**
     * 预加载的回调方法
     *
     * @param requestType 请求类型
     */
    void onPreLoadObserver(int requestType);

    /**
     * 加载完成的回调方法
     *
     * @param requestType 请求类型
     * @param result      请求结果
     */
    void onLoadFinishObserver(int requestType, ParseResult result);
}
