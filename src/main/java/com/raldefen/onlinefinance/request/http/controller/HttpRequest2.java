/*
 * Request type whose constructor passes the tag, request id and URL resource id to ApiRequest with
 * a fixed true flag.
 */
package com.raldefen.onlinefinance.request.http.controller;

import com.raldefen.onlinefinance.http.parser.ApiRequest;

/**
 * IM服务的HTTP请求：地址为IM服务地址加接口路径，带im_token/imid cookie
 */
public class HttpRequest2 extends ApiRequest {

    public HttpRequest2(String tag, int requestId, int urlResId) {
        super(tag, requestId, urlResId, true);
    }
}
