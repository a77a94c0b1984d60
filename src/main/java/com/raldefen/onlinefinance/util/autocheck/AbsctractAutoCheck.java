/*
 * Base for diagnostic check steps. A subclass does its work in check, reports results through
 * printLog and in-progress messages through printWaitLog, and signals start and end through the
 * callback. Both print helpers do nothing when no log callback was given.
 */
package com.raldefen.onlinefinance.util.autocheck;

import com.raldefen.onlinefinance.util.autocheck.callback.AutoCheckCallback;
import com.raldefen.onlinefinance.util.autocheck.callback.AutoCheckLogCallback;

public abstract class AbsctractAutoCheck {
    protected AutoCheckLogCallback onLogCallback;

    public AbsctractAutoCheck(AutoCheckLogCallback onLogCallback) {
        this.onLogCallback = onLogCallback;
    }

    protected void printLog(String message) {
        if (onLogCallback != null) {
            onLogCallback.logCallback(message);
        }
    }

    protected void printWaitLog(String message) {
        if (onLogCallback != null) {
            onLogCallback.logWaitCallback(message);
        }
    }


    public abstract void check(AutoCheckCallback callback);

    public abstract void onDestory();
}
