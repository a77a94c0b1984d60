package com.raldefen.onlinefinance.im;

/**
 * Result of a request sent to the IM server: successFul gets the parsed reply, fail the error code
 * and texts of a refused, failed or timed-out request.
 */
public abstract class MessageCallback {

    public abstract void successFul(Object data);

    public void fail(int errorCode, String errorInfo, String businessInfo) {
    }
}
