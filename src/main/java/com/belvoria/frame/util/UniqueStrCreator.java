/*
 * Builds names as prefix + millisecond timestamp + three-digit counter. With prefix "C" that is
 * "C", then 17 digits, then for example "001". Names stay distinct only while fewer than 1000 are
 * made in one millisecond.
 */
package com.belvoria.frame.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 生成唯一字符串：前缀 + 时间 + 进程内序号
 */
public class UniqueStrCreator {

    private static int sequence = 0;

    public static synchronized String createUniqueString(String prefix) {
        // The counter wraps from 999 to 0, which prints as "000".
        sequence = (sequence + 1) % 1000;
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
        return prefix + time + String.format(Locale.US, "%03d", sequence);
    }

    public static String createUniqueString(char prefix) {
        return createUniqueString(String.valueOf(prefix));
    }
}
