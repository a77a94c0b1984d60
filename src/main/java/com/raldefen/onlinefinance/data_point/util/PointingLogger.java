package com.raldefen.onlinefinance.data_point.util;

import android.util.Log;

/**
 * 埋点日志
 */
public class PointingLogger {
    /**
     * All output goes under this single tag, with the caller's tag folded into the message as
     * "tag: msg"; logException logs at error level with the stack trace.
     */
    private static final String TAG = "Pointing";

    public static void v(String tag, String msg) {
        Log.v(TAG, tag + ": " + msg);
    }

    public static void info(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    public static void error(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }

    public static void logException(Exception e) {
        Log.e(TAG, "exception", e);
    }
}
