/*
 * Reads one cached entry synchronously on the calling thread and passes its text to a
 * CacheCallBack. The file at <base>data/<key>.dat holds a four-byte length followed by that many
 * bytes, which are decoded as UTF-8.
 */
package com.belvoria.frame.controller.cache.base;

import android.text.TextUtils;

import com.belvoria.frame.util.SDCardUtils;
import com.belvoria.frame.view.base.BaseApplication;
import com.belvoria.util.log.Logs;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * 读取数据缓存
 */
public class ReadCacheManager {

    private String key;
    private CacheCallBack mCacheCallBack;

    public ReadCacheManager(String key, CacheCallBack cacheCallBack) {
        this.key = key;
        this.mCacheCallBack = cacheCallBack;
    }

    public void excute() {
        // An empty key, unavailable storage, a missing file, a length of zero or less, or an empty
        // decoded string each end without calling the callback, so the caller gets no call at all
        // rather than an empty one.
        if (!TextUtils.isEmpty(key)) {
            try {
                String filePath = BaseApplication.getInstance().getCacheBasePath() + "data" + File.separator + key + ".dat";
                Logs.logPrint("--读取缓存数据--" + filePath);
                if (SDCardUtils.sdIsAvailable()) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        // 文件格式：数据长度(int) + UTF-8 数据
                        DataInputStream dataInputStream = new DataInputStream(new FileInputStream(file));
                        try {
                        int length = dataInputStream.readInt();
                        if (length > 0) {
                            byte[] b = new byte[length];
                            // readFully throws if the file ends before length bytes are read; the
                            // exception is logged below and the callback is skipped.
                            dataInputStream.readFully(b);
                            String s = new String(b, "UTF-8");
                            if (mCacheCallBack != null && !TextUtils.isEmpty(s)){
                                mCacheCallBack.cacheDataBack(s);
                            }
                        }
                        } finally {
                            dataInputStream.close();
                        }
                    }
                }
            } catch (Exception e) {
                Logs.logE(e);
            }

        }

    }


}
