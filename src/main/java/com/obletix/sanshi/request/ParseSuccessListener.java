package com.obletix.sanshi.request;

/**
 * <pre>
 * 描述：简单的成功回调接口，此接口不会处理额外的数据
 * </pre>
 */
public interface ParseSuccessListener<T> {
    /**
     * 业务成功的回调方法
     *
     * @param parseResult 解析出来的结果，成功的结果主要就是这个参数
     */
    void onParseSuccess(T parseResult);
}
