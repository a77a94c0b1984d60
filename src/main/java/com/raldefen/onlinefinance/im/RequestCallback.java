package com.raldefen.onlinefinance.im;

/**
 * Callback of IM requests built by GroupMessageFactory and ChatHelper.
 */
public abstract class RequestCallback extends MessageCallback {
}
