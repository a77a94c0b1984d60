/*
 * Start and end signals a diagnostic check sends to its caller.
 */
package com.raldefen.onlinefinance.util.autocheck.callback;

public interface AutoCheckCallback {
    /**
     * 检查开始
     */
    public void onCheckStart();

    /**
     * 检查结束
     */
    public void onCheckEnd();
}
