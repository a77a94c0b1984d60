package com.raldefen.onlinefinance.util;

/**
 * 下载回调
 */
public interface OnDownloadListener {
    /** 连接成功，参数为文件总长度 */
    void onDownloadConnect(int totalLength);

    /** 下载进度（百分比） */
    void onDownloadUpdate(int downloadedLength);

    /** 完成，参数为保存的文件路径 */
    void onDownloadComplete(Object result);

    void onDownloadError(Exception e);
}
