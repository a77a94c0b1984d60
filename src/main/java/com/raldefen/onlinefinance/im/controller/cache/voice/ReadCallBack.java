/*
 * Receives the cached local path for a network address, or null when none was found.
 */
package com.raldefen.onlinefinance.im.controller.cache.voice;

public interface ReadCallBack {
    void callBack(String path);
}
