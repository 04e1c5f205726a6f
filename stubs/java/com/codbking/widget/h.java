// Stand-in for the codbking date picker's confirm listener (named "h" as the callers name it):
// a(Date) receives the picked date.
package com.codbking.widget;

import java.util.Date;

public interface h {
    void a(Date date);
}
