/*
 * Contract for a name paired with a string value, both exposed through getters.
 */
package com.obletix.sanshi.bean;

public interface NameValuePair {

    String getName();

    String getValue();
}
