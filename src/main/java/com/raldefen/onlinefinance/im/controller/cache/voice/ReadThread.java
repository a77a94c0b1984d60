/*
 * Looks up a voice file's cached local path on a background thread. It derives the index file name
 * from the network address, reads the whole index file as UTF-8 text, and posts that text, or
 * null, to the callback on the main thread. The index is the one WriteThread writes, so both must
 * build the same path.
 */
package com.raldefen.onlinefinance.im.controller.cache.voice;

import android.os.Handler;
import android.os.Looper;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.util.MD5Util;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * 读取线程
 *
 */
public class ReadThread extends Thread {
    private ReadCallBack callBack;
    private String netPath;  // 网络地址

    public ReadThread(String netPath, ReadCallBack callBack) {
        this.callBack = callBack;
        this.netPath = netPath;
    }

    @Override
    public void run() {
        String localPath = createPath(netPath);
        File cacheFile = new File(localPath);
        // No index file means the address was never recorded, and the callback gets null.
        if (cacheFile.exists()) {
            DataInputStream dis = null;
            try {
                dis = new DataInputStream(new FileInputStream(cacheFile));
                byte[] bt = new byte[1];
                StringBuffer sb = new StringBuffer("");
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int len = -1;
                // Reads one byte at a time into bos. The text is decoded only once the whole file
                // is in memory, so a multi-byte character is never split.
                while ((len = dis.read(bt)) != -1) {
                    bos.write(bt, 0, len);
                }
                sb.append(new String(bos.toByteArray(), "UTF-8"));
                dis.close();
                back(sb.toString());

            } catch (Exception e) {
                back(null);
            } finally {
                if (dis != null) {
                    try {
                        dis.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        } else {
            back(null);
        }
    }

    private void back(final String path) {
        if (callBack != null) {
            // 回调到主线程
            Handler handler = new Handler(Looper.getMainLooper());
            // Posting to the main looper lets the callback touch UI objects; when callBack is null
            // the result is simply dropped.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.callBack(path);
                }
            });
        }
    }

    /**
     * 根据网络地址生成本地存储路径
     */
    private String createPath(String netPath) {
        // Must match WriteThread.createPath exactly: for the same address, both give the local
        // root, /audio/, the MD5Util.md5 of the address and .bat.
        return OnLineApplication.getLocalPath() + "/audio/"
                + MD5Util.md5(netPath) + ".bat";
    }
}
