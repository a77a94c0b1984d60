package com.raldefen.onlinefinance.im.controller.callback;

/**
 * Result of compressing and uploading a chat picture.
 */
public interface ImSendCallback {
    void onUploadResult(int code, String smallUrl, String url, int width, int height, Object keyObject);
}
