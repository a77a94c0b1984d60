/*
 * Writes one string to the key's cache file on a background thread. excute starts the thread only
 * when both key and data are non-empty. run then makes sure the file and its parent directories
 * exist and writes a length-prefixed byte block, which ReadCacheManager reads back.
 */
package com.belvoria.frame.controller.cache.base;

import android.text.TextUtils;

import com.belvoria.frame.util.SDCardUtils;
import com.belvoria.frame.view.base.BaseApplication;
import com.belvoria.util.log.Logs;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 写入数据缓存
 */
public class WriteCacheManger extends Thread {

    private String key;
    private String data;

    public WriteCacheManger(String key, String data) {
        this.key = key;
        this.data = data;
    }

    public void excute() {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(data)) {
            // A Thread can be started only once, so each save needs a new instance.
            start();
        }
    }

    @Override
    public void run() {
        if (SDCardUtils.sdIsAvailable()) {
            String filePath = BaseApplication.getInstance().getCacheBasePath() + "data" + File.separator + key + ".dat";
            Logs.logPrint("--存储缓存数据--" + filePath);
            File file = new File(filePath);
            if (checkAndCreateFile(file)) {
                try {
                    // 用流将数据写入进行磁盘文件
                    byte[] dataBytes = data.getBytes();
                    if (dataBytes != null && dataBytes.length > 0) {
                        // FileOutputStream truncates the file, so the new entry replaces any
                        // earlier one. For "abc" the file becomes the 4-byte length 3 plus 3 data
                        // bytes, 7 bytes in all.
                        DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(file));
                        try {
                            dataOutputStream.writeInt(dataBytes.length);
                            dataOutputStream.write(dataBytes);
                            dataOutputStream.flush();
                        } finally {
                            dataOutputStream.close();
                        }
                    }
                } catch (Exception e) {
                    Logs.logE(e);
                }
            }
        }
    }

    /**
     * Returns true when the file already exists or createNewFile completes, and returns false only
     * if createNewFile throws an IOException.
     */
    private boolean checkAndCreateFile(File file) {
        if (!file.exists()) {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            try {
                file.createNewFile();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

}
