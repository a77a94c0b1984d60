/*
 * Callbacks for SingleHttpTask, all run on the main thread: success with the body and request id,
 * failure with the status and message, and upload progress in bytes.
 */
package com.belvoria.frame.model.response;

/**
 * 单个 http 请求的结果监听（主线程回调）
 */
public interface SingleHttpListener {

	public void onSuccess(String result, int requestId, PageInfo pageInfo, HttpResponse response);

	public void onFailure(int requestId, int code, String errorMsg, HttpResponse response);

	public void onProgress(int current, int total);
}
