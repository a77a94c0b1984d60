/*
 * An ApiRequest carrying a single upload-mode flag. setFileUpload and setUploadRequest only
 * forward to setUploadMode, so all three setters write the same field, and isUploadMode reads it.
 */
package com.raldefen.onlinefinance.net.http.request;

import com.raldefen.onlinefinance.http.parser.ApiRequest;

/**
 * 携带管道数据的表单请求（资料图片以base64表单字段上传）
 */
public class PipeHttpRequest extends ApiRequest {

    private boolean uploadMode;

    public PipeHttpRequest(String tag, int requestId, int urlResId) {
        super(tag, requestId, urlResId);
    }

    public boolean isUploadMode() {
        return uploadMode;
    }

    public void setUploadMode(boolean uploadMode) {
        this.uploadMode = uploadMode;
    }

    public void setFileUpload(boolean fileUpload) {
        setUploadMode(fileUpload);
    }

    public void setUploadRequest(boolean uploadRequest) {
        setUploadMode(uploadRequest);
    }
}
