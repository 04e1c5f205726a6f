/*
 * Lists the kinds of value an HTTP parameter can carry: text, file, byte array or input stream.
 */
package com.obletix.sanshi.bean;

public enum  HttpParamType {
    TEXT_, FILE_, BYTE_ARRAY_, INPUT_STREAM_
}
