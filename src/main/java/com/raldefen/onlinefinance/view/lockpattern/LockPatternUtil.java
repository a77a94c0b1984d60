/*
 * Treats null, empty and whitespace-only strings as empty; "  " gives true.
 */
package com.raldefen.onlinefinance.view.lockpattern;

/**
 * 文字检查
 */
public class LockPatternUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
