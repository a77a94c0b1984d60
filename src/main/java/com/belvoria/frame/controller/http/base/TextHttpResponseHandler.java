/*
 * Callback base for text HTTP results. Subclasses must handle success and failure, and each is
 * given the status, headers, body string and originating request. Progress is optional and ignored
 * by default.
 */
package com.belvoria.frame.controller.http.base;

import com.belvoria.frame.model.request.HttpRequest;

import org.apache.http.Header;

/**
 * 文本结果的 http 回调
 */
public abstract class TextHttpResponseHandler {

    public TextHttpResponseHandler() {
    }

    public abstract void onSuccess(int statusCode, Header[] headers, String responseString, HttpRequest request);

    public abstract void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable, HttpRequest request);

    /**
     * 进度回调，默认不处理
     */
    public void onProgress(int bytesWritten, int totalSize) {
    }
}
