// Stand-in for the codbking date picker's date type (named "b" as the callers name it): only the
// year-month-day type the app uses.
package com.codbking.widget.b;

public enum b {
    TYPE_YMD
}
