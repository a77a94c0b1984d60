package com.raldefen.onlinefinance.im.controller.receiver;

/**
 * Told by SessionManager when the sessions changed (a message came in or was sent).
 */
public interface CommandReceiver {
    void dataChanged();
}
