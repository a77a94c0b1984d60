/*
 * Receives the text of a cached entry when a read finds non-empty data.
 */
package com.belvoria.frame.controller.cache.base;

public interface CacheCallBack {

    void cacheDataBack(String data);
}
