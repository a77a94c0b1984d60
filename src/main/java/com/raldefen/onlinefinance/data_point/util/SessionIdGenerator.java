package com.raldefen.onlinefinance.data_point.util;

import java.util.UUID;

/**
 * 会话id生成
 */
public class SessionIdGenerator {

    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
