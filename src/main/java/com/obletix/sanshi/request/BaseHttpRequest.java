/*
 * Runs one HTTP call through the RequestTask hooks. preRequest tells the load observers a call is
 * starting. doRequest fetches and parses the response. doRequestComplete tells them it has
 * finished and passes the parsed data to handleResult. A failed fetch is turned into an
 * HttpResponse that carries the error code, so parseResult still runs on failure. A CodedException
 * from handleResult goes to every registered fail observer. The URL is computed lazily and cached
 * until startRequest resets it.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.app.CacheMode;
import com.obletix.sanshi.bean.HttpResponse;
import com.obletix.sanshi.bean.Response;
import com.obletix.sanshi.error.CodedException;
import com.obletix.sanshi.error.CodedUncheckedException;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseHttpRequest<T> extends RequestTask<Response<T>> {
    /**
     * Cache behind getEssentialUrl; null means it is not yet computed.
     */
    private String essentialUrl;

    /**
     * Notified in registration order; the register methods reject null, so the loops need no null
     * check.
     */
    protected final List<LoadObserver> loadObservers = new LinkedList<>();
    protected final List<SimpleErrorListener> failObservers = new LinkedList<>();

    public interface LoadObserver {
        void onPreLoadObserver();

        void onLoadFinishObserver();
    }

    @Override
    protected void preRequest() {
        for (LoadObserver observer : loadObservers) {
            observer.onPreLoadObserver();
        }
    }

    @Override
    protected Response<T> doRequest() {
        int code;
        String message = "";
        HttpResponse response;

        // On failure the synthesized response carries getDefaultErrorMsg as its data, which is ""
        // by default, so parseResult gets an empty string plus the error code.
        try {
            response = getHttpResponse();
        } catch (CodedUncheckedException e) {
            message = e.getMessage();
            code = e.getCode();
            e.printStackTrace();
            response = new HttpResponse(getEssentialUrl(), getDefaultErrorMsg(code, message), code);
        } catch (RuntimeException e) {
            message = e.getMessage();
            // -1 marks a failure that has no HTTP or coded status.
            code = -1;
            e.printStackTrace();
            response = new HttpResponse(getEssentialUrl(), getDefaultErrorMsg(code, message), code);
        }

        T data = parseResult(response.getData(), response.getResponseCode(), CacheMode.NONE);
        // message stays empty on success and holds the exception message on failure; the code
        // comes from the real or the synthesized response.
        return new Response<>(response.getResponseCode(), message, data);
    }

    protected abstract HttpResponse getHttpResponse();

    @Override
    protected void doRequestComplete(Response<T> result) {
        // Load observers are told the call finished before handleResult runs, so they are notified
        // even when handleResult throws a CodedException.
        for (LoadObserver observer : loadObservers) {
            observer.onLoadFinishObserver();
        }

        try {
            handleResult(result.getResult());
        } catch (CodedException e) {
            for (SimpleErrorListener observer : failObservers) {
                observer.onFailSession(e.getMessage(), e.getCode());
            }
        }
    }

    @Override
    public void startRequest() {
        // Clears the cached URL so that a reused request recomputes it from its current state.
        resetEssentialUrl();
        super.startRequest();
    }

    public void registerLoadObserver(LoadObserver observer) {
        if (observer != null) {
            loadObservers.add(observer);
        }
    }

    public void unRegisterLoadObserver(LoadObserver observer) {
        if (observer != null) {
            loadObservers.remove(observer);
        }
    }

    public void registerFailObserver(SimpleErrorListener failObserver) {
        if (failObserver != null) {
            failObservers.add(failObserver);
        }
    }

    public void unRegisterFailObserver(SimpleErrorListener failObserver) {
        if (failObserver != null) {
            failObservers.remove(failObserver);
        }
    }

    protected abstract T parseResult(String result, int responseCode, CacheMode cacheMode);

    /**
     * @throws CodedException 如果该方法抛出异常，该请求结果将被转发至{@link BaseHttpRequest#failObservers}
     */
    protected abstract void handleResult(T result) throws CodedException;

    /**
     * Hook for the data placed in a synthesized error response; by default "", so parseResult sees
     * an empty body.
     */
    protected String getDefaultErrorMsg(int code, String message) {
        return "";
    }

    public final String getEssentialUrl() {
        // getEssentialUrlForOverride runs only once between resets; later calls return the cached
        // value.
        if (essentialUrl == null) {
            essentialUrl = getEssentialUrlForOverride();
        }
        return essentialUrl;
    }

    public final void resetEssentialUrl() {
        essentialUrl = null;
    }

    protected String getEssentialUrlForOverride() {
        return getUrl();
    }

    protected abstract String getUrl();
}
