/*
 * Runs an HTTP download through HttpDownloader as a RequestTask and reports its start and end to
 * registered SyncObservers. doRequest wraps the outcome in a Response<Void> carrying only the
 * status code and any error message. doRequestComplete casts it back and tells each observer the
 * URL, the code and whether it was 200. Exceptions become codes instead of propagating: a
 * CodedUncheckedException keeps its own code and other runtime failures become -1. The request
 * passes itself as the DownloadListener2, so subclasses receive the download callbacks.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.error.CodedUncheckedException;
import com.obletix.sanshi.bean.HttpResponse;
import com.obletix.sanshi.bean.Response;
import com.obletix.sanshi.util.download.DownloadListener2;
import com.obletix.sanshi.util.download.HttpDownloader;

import java.net.HttpURLConnection;
import java.util.LinkedList;
import java.util.List;

public abstract class SyncRequest extends RequestTask implements DownloadListener2 {
    private List<SyncObserver> observers = new LinkedList<>();

    public interface SyncObserver {
        void onRequestStart(String url);

        void onRequestComplete(String url, int responseCode, boolean isSuccess);
    }

    @Override
    protected Object doRequest() {
        return executeRequest();
    }

    @Override
    protected void doRequestComplete(Object result) {
        // The cast depends on doRequest returning executeRequest's Response<Void>; an override of
        // doRequest that returns another type fails here with a ClassCastException.
        notifyObservers((Response<Void>) result);
    }

    @Override
    protected void preRequest() {
        for (SyncObserver observer : observers) {
            // getRequestUrl is called for each observer here and again on completion, so observers
            // match start and end events only if it returns the same value each time.
            observer.onRequestStart(getRequestUrl());
        }
    }

    protected Response<Void> executeRequest() {
        int code;
        String message = "";

        try {
            HttpResponse response = sendHttp(getRequestUrl(), this);
            code = response.getResponseCode();
            // Lets a subclass reject a received code by throwing CodedUncheckedException; the
            // catch below then records that exception's code and message.
            checkResponseCode(code);
        } catch (CodedUncheckedException e) {
            code = e.getCode();
            message = e.getMessage();
            e.printStackTrace();
        } catch (RuntimeException e) {
            // -1 never equals HTTP_OK, so observers are told the request failed.
            code = -1;
            message = e.getMessage();
            e.printStackTrace();
        }

        return new Response<>(code, message, null);
    }

    protected abstract String getRequestUrl();

    protected void notifyObservers(Response<Void> response) {
        // Only exactly 200 counts as success; 206 or 304, for example, report false.
        final boolean isSuccess = response.getResponseCode() == HttpURLConnection.HTTP_OK;
        for (SyncObserver observer : observers) {
            observer.onRequestComplete(getRequestUrl(), response.getResponseCode(), isSuccess);
        }
    }

    protected void checkResponseCode(int code) throws CodedUncheckedException {
        // The default accepts every code.
        return;
    }

    protected HttpResponse sendHttp(String requestUrl, DownloadListener2 listener) {
        // A subclass can override this to change how the request is sent; the listener passed in
        // is this request.
        return HttpDownloader.downloadWithStatus(requestUrl, listener);
    }

    public void addObserver(SyncObserver observer) {
        if (observer != null) {
            observers.add(observer);
        }
    }

    public void removeObserver(SyncObserver observer) {
        if (observer != null) {
            observers.remove(observer);
        }
    }
}
