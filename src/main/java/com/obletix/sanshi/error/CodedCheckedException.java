/*
 * A checked exception that carries an integer code alongside the usual message and cause.
 * Whichever constructor is used sets the code once, and getCode reads it back.
 */
package com.obletix.sanshi.error;

/**
 * 带错误代码的Exception
 */
public class CodedCheckedException extends Exception {

    private int code;

    public CodedCheckedException(int code) {
        this.code = code;
    }

    public CodedCheckedException(String message, int code) {
        super(message);
        this.code = code;
    }

    public CodedCheckedException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }

    public CodedCheckedException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
