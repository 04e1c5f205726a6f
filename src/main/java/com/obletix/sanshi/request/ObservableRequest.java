package com.obletix.sanshi.request;

import java.util.LinkedList;
import java.util.List;

public abstract class ObservableRequest<T> extends ListenableRequest<T> implements ListenableRequest.Listener<T> {

    /**
     * Holds this class's own Listener type, which is separate from the list kept by
     * ListenableRequest.
     */
    private List<Listener<? super T>> listeners2;
    private int requestId;

    public ObservableRequest(int id, Listener<? super T> listener) {
        // Must be created before the addListener calls below, or adding the caller's listener
        // would fail.
        listeners2 = new LinkedList<>();
        requestId = id;
        // `this` is a ListenableRequest.Listener, so it goes to the inherited list and forwards
        // each base event to listeners2.
        addListener(this);
        // This resolves to the overload below, and a null listener is skipped.
        addListener(listener);
    }

    @Override
    public void onPreRequest() {
        for (Listener<? super T> listener : listeners2) {
            listener.onStart(requestId, this);
        }
    }

    @Override
    public void onRequest(T result) {
        for (Listener<? super T> listener : listeners2) {
            listener.onRequest(requestId, result, this);
        }
    }

    @Override
    public void onRequestComplete(T result) {
        for (Listener<? super T> listener : listeners2) {
            // Argument order differs from the other callbacks: the result comes first.
            listener.onRequestComplete(result, requestId, this);
        }
    }

    public void addListener(Listener<? super T> listener) {
        // Null is ignored. A listener added twice is notified twice.
        if (listener != null) {
            listeners2.add(listener);
        }
    }

    public void removeListener(Listener<? super T> listener) {
        if (listener != null) {
            listeners2.remove(listener);
        }
    }

    public int getId() {
        return requestId;
    }

    public interface Listener<T> {

        /**
         * 在{@link ObservableRequest#onPreRequest()}方法内被调用。
         *
         * @param requestId request id of current request
         * @param request   current request
         */
        void onStart(int requestId, ObservableRequest request);

        /**
         * 在{@link ObservableRequest#onRequest(Object)}方法内被调用。
         *
         * @param requestId request id of current request
         * @param result    {@link ObservableRequest#doRequest()}返回值
         * @param request   current request
         */
        void onRequest(int requestId, T result, ObservableRequest request);

        /**
         * 在{@link ObservableRequest#onRequestComplete(Object)}方法内被调用。
         *
         * @param result    请求结果
         * @param requestId request id of current request
         * @param request   current request
         */
        void onRequestComplete(T result, int requestId, ObservableRequest request);

    }
}
