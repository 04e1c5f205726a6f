/*
 * An unchecked exception that stores an integer code from any of its four constructors. getCode is
 * the only way to read the code back, and nothing changes it later.
 */
package com.obletix.sanshi.error;

/**
 * 带错误代码的异常
 */
public class CodedUncheckedException extends RuntimeException {

    private int code;

    public CodedUncheckedException(int code) {
        this.code = code;
    }

    public CodedUncheckedException(String message, int code) {
        super(message);
        this.code = code;
    }

    public CodedUncheckedException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }

    public CodedUncheckedException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
