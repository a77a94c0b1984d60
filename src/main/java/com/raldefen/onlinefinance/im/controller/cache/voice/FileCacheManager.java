/*
 * Ties voice downloads to a lookup index. saveFileCache starts a DownLoader, whose completion goes
 * through the inner Callback to the listener and then to saveCachePath, which writes the
 * URL-to-local-path record on a WriteThread. getFileCache reads that record back on a ReadThread.
 * Both saveFileCache and getFileCache first check that the SD card is available.
 */
package com.raldefen.onlinefinance.im.controller.cache.voice;

import com.belvoria.frame.util.SDCardUtils;
import com.belvoria.util.log.Logs;

/**
 * 文件缓存处理
 *
 */
public class FileCacheManager {
    private static FileCacheManager mInstance;
    private Callback mCallback;

    private FileCacheManager() {
        mCallback = new Callback();
    }

    private DownloadListener listener;

    public void setOnDownloadListener (DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Creates the one shared instance on the first call.
     */
    public static FileCacheManager getInstance() {
        if (mInstance == null) {
            mInstance = new FileCacheManager();
        }
        return mInstance;
    }

    /**
     * 保存文件
     */
    public void saveFileCache(String netUrl) {
        if (SDCardUtils.sdIsAvailable()) {
            new DownLoader().down(netUrl, mCallback);
        }
    }

    /**
     * 获取缓存
     */
    public void getFileCache(String netUrl, ReadCallBack callBack) {
        if (SDCardUtils.sdIsAvailable()) {   // 判断SD卡是否可用
            new ReadThread(netUrl, callBack).start();
        } else {
            if (callBack != null) {
                // Without the SD card, the callback gets null at once on the caller's thread,
                // unlike ReadThread's result, which is posted to the main thread.
                callBack.callBack(null);
            }
        }
    }

    /**
     * 保存文件地址索引
     */
    public void saveCachePath(String netUrl, String localPath) {
        Logs.v("PlayChatAudioHelper",
                "记录文件在本地:"+localPath+"  网络地址:"+netUrl);
        new WriteThread(netUrl, localPath).start();
    }

    private class Callback implements DownCallBack {
        @Override
        public void callBack(String netPath, String localPath) {
            // Runs on the download thread, so the listener is notified off the main thread, before
            // the index record is written.
            if (listener != null) {
                listener.downOver(netPath, localPath);
            }
            saveCachePath(netPath, localPath);
        }
    }

    public interface DownloadListener {
        void downOver(String netPath, String localPath);
    }
}
