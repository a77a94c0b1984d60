/*
 * Common base for the HTTP controllers. It checks network state before sending, attaches the
 * stored token, and unwraps every response envelope before passing the inner data string to the
 * subclass parser analysisBelvoRiaData by request code.
 */
package com.raldefen.onlinefinance.account;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.AccessToken;
import com.raldefen.onlinefinance.bean.CommonResponse;
import com.raldefen.onlinefinance.util.Tools;
import com.belvoria.frame.controller.HttpController;
import com.belvoria.frame.model.request.HttpRequest;
import com.belvoria.frame.model.response.HttpResponse;
import com.belvoria.frame.model.response.PageInfo;

/**
 * Http请求控制类基类
 */
public abstract class BaseHttpController extends HttpController {

    protected static final String VERSION_1_0_0 = "1.0.0";
    /**
     * Mediator name given at construction; subclasses pass it into every ApiRequest they build.
     */
    protected String mediatorName;

    public BaseHttpController(String mName) {
        this.mediatorName = mName;
    }

    @Override
    public Object[] analysisData(String data, int requestCode, PageInfo pageInfo, HttpResponse response) {
        // args[0] is true only when respCode equals "0000". args[1] is the subclass result, or the
        // raw data string when the data is empty or the subclass returned null. For example,
        // FlowLinkController always returns null, so its callers get the raw string.
        Object[] args = new Object[2];
        CommonResponse commonResponse = JSON.parseObject(data, CommonResponse.class);
        args[0] = "0000".equals(commonResponse.getRespCode());
        Object result = null;
        if (!TextUtils.isEmpty(commonResponse.getData())) {
            result = analysisBelvoRiaData(commonResponse.getData(), requestCode);
        }
        args[1] = null == result ? commonResponse.getData() : result;
        return args;
    }

    @Override
    public void sendRequest(HttpRequest request) {

        //无网时直接回调失败，有token时附加到请求头
        if (!Tools.isNetWorkAvailable()) {
            // Without a network, the request is never passed to super.sendRequest. A failure
            // response carrying code -911, the request id and the URL goes straight to onFailure.
            netError(request);
        } else {
            AccessToken token = OnLineApplication.getContext().getToken();
            // The header is added only for a non-empty token, so an empty token means the request
            // goes out with no token header.
            if (!TextUtils.isEmpty(token.getToken())) {
                request.addHeader("token", token.getToken());
            }
            super.sendRequest(request);
        }
    }

    private void netError(HttpRequest request) {
        HttpResponse response = new HttpResponse(request.getMediatorName());
        response.setErrorCode(String.valueOf(-911));
        response.setCode(-911);
        response.setErrorMsg("网络已断开！请检查网络后重试");
        response.setRequestId(request.getRequestID());
        response.setRequestUrl(request.getUrl());
        onFailure(response);
    }

    protected abstract Object analysisBelvoRiaData(String data, int requestCode);
}
