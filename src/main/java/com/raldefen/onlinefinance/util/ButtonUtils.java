/*
 * Rejects a repeat tap on the same button id within one second. The state is static and shared by
 * every caller.
 */
package com.raldefen.onlinefinance.util;

/**
 * 防止按钮连击
 */
public class ButtonUtils {
    private static final long DIFF = 1000;
    private static long lastClickTime;
    private static int lastButtonId = -1;

    /**
     * 同一按钮一秒内再次点击视为连击
     */
    public static boolean isFastDoubleClick(int buttonId) {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        // A different id, or a gap of 1000 ms or more, passes and becomes the new reference. A
        // blocked tap does not reset the timer, e.g. taps 800 ms apart on one id block the second
        // tap.
        if (lastButtonId == buttonId && lastClickTime > 0 && interval < DIFF) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
