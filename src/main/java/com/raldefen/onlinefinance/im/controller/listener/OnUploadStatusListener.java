package com.raldefen.onlinefinance.im.controller.listener;

/**
 * Progress and result of an upload.
 */
public interface OnUploadStatusListener {
    void onUploadStatus(int status);

    void onUploadResult(int code, String smallUrl, String url, int width, int height, Object keyObject);
}
