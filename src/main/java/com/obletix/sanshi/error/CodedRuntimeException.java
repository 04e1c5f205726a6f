/*
 * An unchecked exception, so callers need not declare it, that carries an integer code. Each of
 * its four constructors supplies the code, and getCode returns it.
 */
package com.obletix.sanshi.error;

/**
 * 带错误代码的RuntimeException
 */
public class CodedRuntimeException extends RuntimeException {

    private int code;

    /**
     * Message and cause stay null with this constructor.
     */
    public CodedRuntimeException(int code) {
        super();
        this.code = code;
    }

    public CodedRuntimeException(String message, int code) {
        super(message);
        this.code = code;
    }

    public CodedRuntimeException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }

    public CodedRuntimeException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
