/*
 * Contract for any bean that exposes an integer identifier through getId.
 */
package com.obletix.sanshi.bean;

public interface Id {

    int getId();
}
