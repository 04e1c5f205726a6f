/*
 * Wraps a JSON request so that load, success and failure events reach listeners together with the
 * request type and the request itself. The constructor stores the caller's load and response
 * listeners and registers itself as a parse observer. onParseSuccess then fans each result out to
 * every response listener. A registered load observer sets percent and notifies the load
 * listeners. Listeners added later join the same lists.
 */
package com.obletix.sanshi.request;

import java.util.LinkedList;
import java.util.List;

/**
 * <pre>
 * 描述：带请求类型的请求基类，把加载、成功、失败事件连同请求类型和请求本身转发给
 * {@link LoadListener}、{@link ResponseListener}、{@link ErrorListener}
 * </pre>
 */
public abstract class ParseResult<T> extends JsonBodyRequest implements ParseSuccessListener<T> {
    private final int type;
    private final ErrorListener errorListener;
    private final List<LoadListener> loadListeners = new LinkedList<>();
    private final List<ResponseListener<? super T>> responseListeners = new LinkedList<>();
    /**
     * 完成前为0，完成后为100
     */
    private int percent;

    public ParseResult(int type, ErrorListener errorListener, LoadListener loadListener,
                       ResponseListener<? super T> responseListener) {
        this.type = type;
        this.errorListener = errorListener;
        addLoadListener(loadListener);
        registerParserObserver(responseListener);
        // The cast selects the parent's registerParserObserver overload instead of the local one
        // that fills responseListeners. Without it, parsed results would never reach
        // onParseSuccess here.
        registerParserObserver((ParseSuccessListener<T>) this);
        registerLoadObserver(new LoadObserver() {
            @Override
            public void onPreLoadObserver() {
                percent = 0;
                // Listeners are called in the order they were added, each with this request's
                // type.
                for (LoadListener l : loadListeners) {
                    l.onPreLoadObserver(ParseResult.this.type);
                }
            }

            @Override
            public void onLoadFinishObserver() {
                percent = 100;
                for (LoadListener l : loadListeners) {
                    l.onLoadFinishObserver(ParseResult.this.type, ParseResult.this);
                }
            }
        });
    }

    public int getType() {
        return type;
    }

    @Override
    public void onParseSuccess(T result) {
        for (ResponseListener<? super T> l : responseListeners) {
            l.onParseSuccess(result, type, this);
        }
    }

    @Override
    public void onFailSession(String message, int code) {
        // 401 的退出登录由父类处理
        super.onFailSession(message, code);
        // errorListener may be null; the parent's handling has already run either way.
        if (errorListener != null) {
            errorListener.onFailSession(message, code, type, this);
        }
    }

    public void addLoadListener(LoadListener loadListener) {
        if (loadListener != null)
            loadListeners.add(loadListener);
    }

    public void registerParserObserver(ResponseListener<? super T> responseListener) {
        if (responseListener != null)
            responseListeners.add(responseListener);
    }

    public int getPercent() {
        return percent;
    }
}
