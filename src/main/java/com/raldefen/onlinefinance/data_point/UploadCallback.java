/*
 * Receives one upload's outcome: true only for a 200 or 206 reply.
 */
package com.raldefen.onlinefinance.data_point;

/**
 * 埋点上传结果回调
 */
public interface UploadCallback {

    void onResult(boolean isSuccess);
}
