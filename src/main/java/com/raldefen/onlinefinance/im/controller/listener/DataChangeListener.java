package com.raldefen.onlinefinance.im.controller.listener;

/**
 * Told by SessionManager when the sessions changed.
 */
public interface DataChangeListener {
    void dataChanged();
}
