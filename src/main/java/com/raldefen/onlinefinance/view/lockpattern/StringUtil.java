/*
 * Reports a string empty when null or made only of spaces or control characters.
 */
package com.raldefen.onlinefinance.view.lockpattern;

/**
 * 文字检查
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
