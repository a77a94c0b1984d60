package com.raldefen.onlinefinance.im.controller.cache.voice;

/**
 * 下载完成回调
 *
 */
public interface DownCallBack {
    /**
     * @param netPath 网络地址
     * @param localPath 本地地址
     */
    void callBack(String netPath, String localPath);
}
