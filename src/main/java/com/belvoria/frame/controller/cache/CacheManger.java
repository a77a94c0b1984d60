/*
 * Stores, reads and deletes string data by key in files under the application's cache base path.
 * Saving runs on a new WriteCacheManger thread, reading runs ReadCacheManager on the caller's
 * thread, and clearing deletes the file directly.
 */
package com.belvoria.frame.controller.cache;

import com.belvoria.frame.controller.cache.base.CacheCallBack;
import com.belvoria.frame.controller.cache.base.ICacheManager;
import com.belvoria.frame.controller.cache.base.ReadCacheManager;
import com.belvoria.frame.controller.cache.base.WriteCacheManger;
import com.belvoria.frame.view.base.BaseApplication;
import com.belvoria.util.log.Logs;

import java.io.File;

/**
 * 缓存一些接口数据
 */
public class CacheManger implements ICacheManager {

    private static ICacheManager mIntance;

    private CacheManger() {
    }

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static ICacheManager getInstance() {
        if (mIntance == null) {
            mIntance = new CacheManger();
        }
        return mIntance;
    }

    @Override
    public void saveCache(String key, String data) {
        // Returns at once, so a read or clear issued right after may run before the write
        // finishes.
        new WriteCacheManger(key, data).excute();
    }

    @Override
    public void readCache(String key, CacheCallBack cacheCallBack) {
        new ReadCacheManager(key, cacheCallBack).excute();
    }

    @Override
    public void clearCache(String key){
        // Must match the reader and writer layout: key "user" gives <base>data/user.dat. If the
        // file is absent nothing happens.
        String filePath = BaseApplication.getInstance().getCacheBasePath()
                + "data" + File.separator + key + ".dat";
        File file = null;
        try {
            file = new File(filePath);
            if (file != null && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            Logs.logE(e);
        }
    }
}
