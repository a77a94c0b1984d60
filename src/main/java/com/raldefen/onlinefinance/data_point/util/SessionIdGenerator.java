package com.raldefen.onlinefinance.data_point.util;

/**
 * 埋点会话ID
 */
public class SessionIdGenerator {

    public static String generate() {
        // Delegates to CommonUtils, giving a 32-character hyphen-free UUID.
        return CommonUtils.createSessionId();
    }
}
