/*
 * Declares one accessor through which an implementer supplies its avatar string.
 */
package com.obletix.sanshi.bean;

public interface Avatar {

    String getAvatar();
}
