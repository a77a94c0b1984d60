/*
 * Callback with a single no-argument method, onPrepare, for implementers.
 */
package com.raldefen.onlinefinance.ui.activity.liveness.callback;

public interface LivenessPrepareListener {
    void onPrepare();
}
