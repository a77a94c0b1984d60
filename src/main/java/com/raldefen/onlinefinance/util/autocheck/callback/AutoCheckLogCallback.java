/*
 * Receiver for diagnostic output: final result lines and in-progress messages arrive through
 * separate methods.
 */
package com.raldefen.onlinefinance.util.autocheck.callback;

public interface AutoCheckLogCallback {
    /**
     * 检查过程中只需要显示结果，不需要显示进程
     */
    public void logCallback(String logContent);

    /**
     * 检查过程中需要显示结果和进程
     */
    public void logWaitCallback(String waitContent);
}
