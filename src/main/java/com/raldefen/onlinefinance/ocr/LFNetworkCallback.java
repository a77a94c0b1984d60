/*
 * Callback where completed is required and failed defaults to doing nothing.
 */
package com.raldefen.onlinefinance.ocr;

public abstract class LFNetworkCallback
{
    public abstract void completed(String result);

    public void failed(int code, String message) {}

}
