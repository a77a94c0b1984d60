package com.raldefen.onlinefinance.new_im.listener;

/**
 * Receives the connection events (ids as ClientBase.notify takes them).
 */
public interface ImMessageListener {
    void notify(int type, int network, String address);
}
