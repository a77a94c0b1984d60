/*
 * Forwards MD5 hashing to Tools.md5.
 */
package com.raldefen.onlinefinance.util;

/**
 * MD5（32位小写十六进制）
 */
public class MD5Util {

    public static String md5(String str) {
        return Tools.md5(str);
    }
}
