/*
 * Declares saving, reading through a callback, and deleting of string data stored under a key.
 */
package com.belvoria.frame.controller.cache.base;

/**
 * 对外暴露的数据缓存工具类
 */
public interface ICacheManager {

    void saveCache(String key, String data);

    void readCache(String key, CacheCallBack cacheCallBack);

    void clearCache(String key);
}
