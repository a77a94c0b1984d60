/*
 * Upload callback that also builds the HTTP request from a Base64-encoded image string.
 */
package com.raldefen.onlinefinance.util.upload_cg.callBack;

import com.belvoria.frame.model.request.HttpRequest;

public interface iUploadBase64CallBack extends iUploadCallBack
{
    /**
     * 创建一个http请求对象 传入base64字符串
     */
    HttpRequest creatHttpRequest(String base64Str);
}
