/*
 * Asks for the user's real-name authentication result and hands back a RealNameResult parsed from
 * the reply. Unlike most controllers here, it returns the bean directly without a ResponseInfo
 * wrapper. getRealNameResult also builds its ApiRequest by hand rather than through an inherited
 * post.
 */
package com.raldefen.onlinefinance.controller;

import com.alibaba.fastjson.JSON;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.request.BaseController;
import com.raldefen.onlinefinance.ui.activity.auth.bean.RealNameResult;

/**
 * 实名认证结果（姓名与身份证号），直接交回RealNameResult
 */
public class RealNameAuthController extends BaseController {

    public static final int REAL_NAME_RESULT = 321;

    public RealNameAuthController(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        if (requestId == REAL_NAME_RESULT) {
            return JSON.parseObject(data, RealNameResult.class);
        }
        // Any request code other than REAL_NAME_RESULT yields null.
        return null;
    }

    public void getRealNameResult() {
        ApiRequest request = new ApiRequest(mediatorName, REAL_NAME_RESULT, R.string.url_user_real_name_result);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        // The body is an empty JSON object, so the request carries no parameters.
        request.setRequestBody(RequestBody.build().addJSONBody("{}"));
        sendRequest(request);
    }
}
