package com.raldefen.onlinefinance.data_point.util;

import com.belvoria.util.log.Logs;

/**
 * 埋点日志
 */
public class PointingLogger {

    public static void info(String tag, String msg) {
        Logs.logV(tag, msg);
    }

    public static void v(String tag, String msg) {
        Logs.logV(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logs.logError(tag, msg);
    }

    public static void logException(Exception e) {
        Logs.logE(e);
    }
}
