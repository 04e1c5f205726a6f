/*
 * Contract for any bean that exposes a display name through getName.
 */
package com.obletix.sanshi.bean;

public interface Name {

    String getName();
}
