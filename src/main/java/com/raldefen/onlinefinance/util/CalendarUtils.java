/*
 * Holds one helper that scales a dp value by the system screen density.
 */
package com.raldefen.onlinefinance.util;

import android.content.res.Resources;

public class CalendarUtils {

    /**
     * dp 转 px
     */
    public static int px(float f) {
        // Adding 0.5 before the int cast rounds positive results, e.g. 10.3 dp at density 2 gives
        // 21.
        return (int)(Resources.getSystem().getDisplayMetrics().density * f + 0.5f);
    }
}
