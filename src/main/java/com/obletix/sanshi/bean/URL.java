/*
 * Declares one method through which an implementer supplies its URL string.
 */
package com.obletix.sanshi.bean;

public interface URL {
    String getURL();
}
