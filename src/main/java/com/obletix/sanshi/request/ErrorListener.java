package com.obletix.sanshi.request;

/**
 * <pre>
 * 描述：错误回调接口
 * </pre>
 */
public interface ErrorListener {
    /**
     * 业务失败回调方法
     *
     * @param msg         错误消息
     * @param errorCode   错误码
     * @param envErrorRes 附加的错误信息
     * @param result      错误的结果信息
     */
    void onFailSession(String msg, int errorCode, int envErrorRes, ParseResult result);
}
