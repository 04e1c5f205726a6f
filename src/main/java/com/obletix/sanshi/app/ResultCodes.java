/*
 * Integer result codes. HTTP_OK and HTTP_UNAUTHORIZED hold the standard HTTP status values 200 and
 * 401. ERROR_CODE_ALT_NEG_409700 equals ERROR_CODE_NEG_409700, so a switch cannot use both as case
 * labels.
 */
package com.obletix.sanshi.app;

/**
 * Application result codes class.
 */
public final class ResultCodes {

    public static final int ERROR_CODE_NEG_958743 = -958743;
    public static final int ERROR_CODE_NEG_409700 = -409700;
    public static final int ERROR_CODE_NEG_409800 = -409800;
    public static final int ERROR_CODE_NEG_409600 = -409600;
    public static final int HTTP_OK = 200;
    public static final int HTTP_UNAUTHORIZED = 401;
    public static final int ERROR_CODE_20016 = 20016;
    public static final int ERROR_CODE_UNKNOWN = -1;
    public static final int ERROR_CODE_20004 = 20004;
    public static final int ERROR_CODE_20001 = 20001;
    public static final int ERROR_CODE_20012 = 20012;
    public static final int ERROR_CODE_ALT_NEG_409700 = -409700;
}
