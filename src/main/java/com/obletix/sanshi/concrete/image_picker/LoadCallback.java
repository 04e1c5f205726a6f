/*
 * Callbacks for a background load: a start notice, the loading work itself, and the result.
 */
package com.obletix.sanshi.concrete.image_picker;

public interface LoadCallback<T> {
    void onStart();
    void onResult(T obj);
    T load();
}
