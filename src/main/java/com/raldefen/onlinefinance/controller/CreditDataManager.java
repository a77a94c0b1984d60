/*
 * Posts the authentication-item state and credit material requests as JSON and parses each reply
 * according to its request code. Only CREDIT is wrapped in a ResponseInfo. AUTH_ITEM_STATE returns
 * the bare bean and any other code returns the raw string, so a page must cast per code.
 */
package com.raldefen.onlinefinance.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.BorrowerCreditMaterialBean;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;
import com.raldefen.onlinefinance.ui.activity.auth.bean.UserInfoItemState;

/**
 * 借款资料：认证项状态与授信资料。认证项状态直接交回UserInfoItemState，授信资料（BorrowerCreditMaterialBean）以ResponseInfo交回
 */
public class CreditDataManager extends BaseController {

    public static final int AUTH_ITEM_STATE = 256;
    public static final int CREDIT = 305;

    public CreditDataManager(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        switch (requestId) {
            case AUTH_ITEM_STATE:
                return JSON.parseObject(data, UserInfoItemState.class);
            case CREDIT:
                // The try spans both the org.json parse and the bean constructor, so a
                // JSONException from either is rethrown as IllegalArgumentException.
                ResponseInfo<Object> info = new ResponseInfo<Object>();
                try {
                    info.setData(new BorrowerCreditMaterialBean(new org.json.JSONObject(data)));
                } catch (org.json.JSONException e) {
                    throw new IllegalArgumentException(e);
                }
                return info;
            default:
                return data;
        }
    }

    /**
     * Both requests go through here as a JSON POST whose body is the fastjson object serialized to
     * a string.
     */
    private void post(int requestId, int urlId, JSONObject body) {
        ApiRequest request = new ApiRequest(mediatorName, requestId, urlId);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(body.toJSONString()));
        sendRequest(request);
    }

    /**
     * @param type 认证项所属业务
     * @param step 资料步骤
     */
    public void loadAuthItemState(int type, int step) {
        JSONObject body = new JSONObject();
        body.put("type", type);
        body.put("step", step);
        post(AUTH_ITEM_STATE, R.string.url_user_auth_item_state, body);
    }

    public void refreshCredit() {
        JSONObject body = new JSONObject();
        // The user id is read from the current user at call time, not kept in this object.
        body.put("userId", OnLineApplication.getCurrentUser().getUserId());
        post(CREDIT, R.string.url_borrow_credit_material, body);
    }
}
