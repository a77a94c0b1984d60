package com.raldefen.onlinefinance.im.controller.listener;

import com.raldefen.onlinefinance.im.controller.callback.ImUploadCallback;

/**
 * Progress and result of an upload.
 */
public interface OnUploadStatusListener extends ImUploadCallback {
    void onUploadStatus(int status);
}
