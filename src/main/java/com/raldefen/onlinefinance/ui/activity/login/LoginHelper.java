/*
 * Sends the two phone-binding requests as JSON POST bodies and parses their replies into a
 * ResponseInfo holding a LoginResponse. Both requests go through post to the same url resource and
 * differ only by request id, which analysisBelvoRiaData uses to choose the parsing.
 */
package com.raldefen.onlinefinance.ui.activity.login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.LoginResponse;
import com.raldefen.onlinefinance.bean.login.LoginThirdPlamBean;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;

/**
 * 第三方登录后绑定手机号：已有账号的绑定手机(8691)，新用户以第三方信息注册并绑定(8695)。
 * 两者的返回都是 {@link ResponseInfo}，data 为登录信息 {@link LoginResponse}。
 */
public class LoginHelper extends BaseController {

    public LoginHelper(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        ResponseInfo<LoginResponse> responseInfo = new ResponseInfo<LoginResponse>();
        switch (requestId) {
            case LoginConstants.MSG_8691:
            case LoginConstants.MSG_8695:
                // Both request ids parse the reply as a LoginResponse; any other id yields a
                // ResponseInfo with no data.
                responseInfo.setData(JSON.parseObject(data, LoginResponse.class));
                break;
            default:
                break;
        }
        return responseInfo;
    }

    /** 绑定手机号 */
    public void bindPhone(String phone, String password, String msgCode) {
        JSONObject body = new JSONObject();
        body.put("phone", phone);
        body.put("password", password);
        body.put("msgCode", msgCode);
        post(LoginConstants.MSG_8691, body.toJSONString());
    }

    /** 以第三方账号信息绑定手机号 */
    public void bindThirdParty(LoginThirdPlamBean thirdPlamBean) {
        // The whole bean is serialised as the body, so its field names become the JSON keys.
        post(LoginConstants.MSG_8695, JSON.toJSONString(thirdPlamBean));
    }

    private void post(int requestId, String json) {
        // Both request ids share url_third_bind_open_id; the id is what tells the replies apart in
        // analysisBelvoRiaData.
        ApiRequest request = new ApiRequest(mediatorName, requestId, R.string.url_third_bind_open_id);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        // The body is sent as JSON text, matching the JSON media type set above.
        request.setRequestBody(RequestBody.build().addJSONBody(json));
        sendRequest(request);
    }
}
