/*
 * A checked exception whose single constructor always takes both a message and an integer code.
 */
package com.obletix.sanshi.error;

/**
 * 带错误代码的Exception
 */
public class CodedException extends Exception {

    private int code;

    public CodedException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
