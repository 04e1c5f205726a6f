/*
 * Runs a request in three steps in a fixed order: preRequest, then doRequest in the background,
 * then doRequestComplete with that result.
 */
package com.obletix.sanshi.request;

import android.os.AsyncTask;

/**
 * 所有请求的基类：preRequest在调用线程(主线程)执行，doRequest在后台线程执行，
 * doRequestComplete回到主线程执行
 *
 * @param <T> 请求结果类型
 */
public abstract class RequestTask<T> {

    protected abstract void preRequest();

    protected abstract T doRequest();

    protected abstract void doRequestComplete(T result);

    /**
     * 开始请求，每次调用都新建一个AsyncTask执行
     */
    public void startRequest() {
        preRequest();
        // THREAD_POOL_EXECUTOR lets several requests run in parallel instead of queuing one after
        // another. preRequest has already finished before this task is queued.
        new AsyncTask<Void, Void, T>() {
            @Override
            protected T doInBackground(Void... params) {
                return doRequest();
            }

            @Override
            protected void onPostExecute(T result) {
                doRequestComplete(result);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
