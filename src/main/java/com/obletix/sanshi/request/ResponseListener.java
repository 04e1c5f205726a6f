package com.obletix.sanshi.request;

/**
 * <pre>
 * 描述：成功回调接口
 * </pre>
 */
public interface ResponseListener<T> {
    /**
     * 业务成功的回调方法
     *
     * @param parseResult 解析出来的结果，成功的结果主要就是这个参数
     * @param code        当前业务的回调码
     * @param result      当前业务的回调信息
     */
    void onParseSuccess(T parseResult, int code, ParseResult result);
}
