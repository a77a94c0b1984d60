package com.raldefen.onlinefinance.data_point.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 埋点时间格式化
 */
public class DateFormatter {

    /**
     * Formats epoch milliseconds with the given pattern in the default locale; a new
     * SimpleDateFormat per call means no instance is shared between threads.
     */
    public static String format2(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
