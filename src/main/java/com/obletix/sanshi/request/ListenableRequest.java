/*
 * Adds an observer list to RequestTask. preRequest, doRequest and doRequestComplete each walk the
 * listeners in the order they were added. doRequest gets its data from the subclass's loadData and
 * passes that same object to every onRequest callback before returning it.
 */
package com.obletix.sanshi.request;

import java.util.LinkedList;
import java.util.List;

/**
 * 可观察的请求
 *
 */
public abstract class ListenableRequest<T> extends RequestTask<T> {

    /**
     * Registration order is call order, and a listener added twice is called once per add.
     */
    private List<Listener<T>> listeners;

    public ListenableRequest() {
        listeners = new LinkedList<>();
    }

    @Override
    protected void preRequest() {
        // Adding or removing a listener from inside a callback changes the LinkedList during this
        // iteration, which makes its iterator throw ConcurrentModificationException.
        for (Listener<T> listener : listeners) {
            listener.onPreRequest();
        }
    }

    @Override
    protected T doRequest() {
        // onRequest callbacks run in the same call as loadData, right after it and before the data
        // is returned.
        T data = loadData();
        for (Listener<T> listener : listeners) {
            listener.onRequest(data);
        }
        return data;
    }

    @Override
    protected void doRequestComplete(T result) {
        for (Listener<T> listener : listeners) {
            listener.onRequestComplete(result);
        }
    }

    /**
     * Whatever this returns, including null, is passed unchanged to onRequest and then returned by
     * doRequest.
     */
    protected abstract T loadData();

    /**
     * 向当前请求添加监听器
     *
     * @param listener listener
     */
    public void addListener(Listener<T> listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * 从当前请求移除监听器
     *
     * @param listener listener
     */
    public void removeListener(Listener<T> listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * 请求监听器
     *
     * @param <T> 请求返回结果类型
     */
    public interface Listener<T> {

        /**
         * 在{@link ListenableRequest#preRequest()}方法内被调用。
         */
        void onPreRequest();

        /**
         * 在{@link ListenableRequest#doRequest()}方法内被调用。
         *
         * @param result {@link ListenableRequest#loadData()}返回值
         */
        void onRequest(T result);

        /**
         * 在{@link ListenableRequest#doRequestComplete(Object)}方法内被调用。
         *
         * @param result 请求结果
         */
        void onRequestComplete(T result);

    }
}
