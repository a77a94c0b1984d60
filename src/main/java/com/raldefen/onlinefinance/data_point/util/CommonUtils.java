/*
 * Shared helpers for the tracking code: blank-string test, session id creation, a connectivity
 * check and reading a whole stream into a UTF-8 string.
 */
package com.raldefen.onlinefinance.data_point.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.UUID;

/**
 * 埋点公共方法
 */
public class CommonUtils {

    public static boolean isEmpty(String str) {
        // Whitespace-only text also counts as empty, so "  " is empty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 新的会话ID
     */
    public static String createSessionId() {
        // Random UUID with its hyphens removed, giving 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        return info != null && info.isConnected();
    }

    /**
     * 读完流并按UTF-8转成字符串（流为null返回空串）
     */
    public static String readStream(InputStream in) {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks until read returns -1, then decodes all collected bytes at
            // once.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        } finally {
            // The stream is closed after both success and failure; an error while closing is
            // ignored.
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }
}
