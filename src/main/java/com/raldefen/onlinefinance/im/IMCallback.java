package com.raldefen.onlinefinance.im;

/**
 * Callback of IM requests built by MessageFactory.
 */
public abstract class IMCallback extends MessageCallback {
}
