/*
 * Sends each message to Android logcat at the matching priority, then passes the same priority,
 * tag and message to LogManager's shared instance. logV and logPrint only route to the verbose and
 * debug paths, and the one-argument logPrint and logE use the fixed tag below. A null message
 * reaches logcat as the text "null" through String.valueOf, while LogManager receives the original
 * reference.
 */
package com.belvoria.util.log;

import android.util.Log;

/**
 * 日志输出：写入 logcat，若 LogManager 已初始化则同时写入日志文件
 */
public class Logs {

    private static final String DEFAULT_TAG = "belvoria";

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
        LogManager.getInstance().write(Log.VERBOSE, tag, msg);
    }

    public static void logV(String tag, String msg) {
        v(tag, msg);
    }

    public static void logD(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        LogManager.getInstance().write(Log.DEBUG, tag, msg);
    }

    public static void logI(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        LogManager.getInstance().write(Log.INFO, tag, msg);
    }

    public static void logW(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
        LogManager.getInstance().write(Log.WARN, tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        LogManager.getInstance().write(Log.ERROR, tag, msg);
    }

    public static void logPrint(String tag, String msg) {
        logD(tag, msg);
    }

    public static void logPrint(String msg) {
        logD(DEFAULT_TAG, msg);
    }

    public static void logE(Throwable e) {
        if (e == null) {
            return;
        }
        // A null throwable is ignored. Otherwise logcat gets the exception with its trace, and the
        // file side gets the full stack trace as text.
        Log.e(DEFAULT_TAG, e.toString(), e);
        LogManager.getInstance().write(Log.ERROR, DEFAULT_TAG, Log.getStackTraceString(e));
    }
}
