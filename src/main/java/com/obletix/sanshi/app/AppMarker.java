package com.obletix.sanshi.app;

/**
 * Interface with no methods.
 */
public interface AppMarker {
}
