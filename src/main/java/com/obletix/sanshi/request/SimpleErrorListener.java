/*
 * Error callback that receives only the message and the error code.
 */
package com.obletix.sanshi.request;

/**
 * <pre>
 * 描述：简单的错误回调接口
 * </pre>
 */
public interface SimpleErrorListener {
    void onFailSession(String msg, int errorCode);
}
