/*
 * Requests electronic-signature authorization for a user as a JSON POST of {"userId": id} and
 * wraps the reply in a ResponseInfo. Only FADADA_AUTH replies are parsed into FadadaStatusBean;
 * any other id that reaches this mediator keeps its raw string.
 */
package com.raldefen.onlinefinance.request.auth;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.auth.FadadaStatusBean;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;

/**
 * 法大大电子签章授权。结果以ResponseInfo交回
 */
public class FaDaDaRequest extends BaseController {

    public static final int FADADA_AUTH = 12020;

    public FaDaDaRequest(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        ResponseInfo<Object> info = new ResponseInfo<Object>();
        if (requestId == FADADA_AUTH) {
            info.setData(JSON.parseObject(data, FadadaStatusBean.class));
        } else {
            info.setData(data);
        }
        return info;
    }

    public void requestAuthorization(String userId) {
        JSONObject body = new JSONObject();
        body.put("userId", userId);
        // The request id set here is what analysisBelvoRiaData later matches to choose the status
        // bean.
        ApiRequest request = new ApiRequest(mediatorName, FADADA_AUTH, R.string.url_fadada_auth);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(body.toJSONString()));
        sendRequest(request);
    }
}
