/*
 * Sends POST requests for the auto-invest and auto-guarantee forbid states and for repayment, then
 * turns each JSON reply into a bean chosen by request code. The constructor registers a
 * HandlerMediator under a name unique to this instance, so replies come back as Handler messages
 * keyed by these codes. Each reply reaches the page as a ResultInfo with an empty message and the
 * parsed bean as its data.
 */
package com.raldefen.onlinefinance.controller;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.AdvanceGuaranteeBean;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.bean.UserGuaranteeForbidStateData;
import com.raldefen.onlinefinance.bean.UserInvestForbidStateData;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.request.BaseController;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;

/**
 * 自动投标/担保前的禁止状态查询与借款还款。结果以Handler消息交回：what为请求码，obj为ResultInfo
 */
public class AutoInvestRequest extends BaseController {

    public static final int REPAY = 447;
    public static final int GUARANTEE_FORBID_STATE = 456;
    public static final int INVEST_FORBID_STATE = 457;

    public AutoInvestRequest(Context context, Handler handler) {
        // Appending System.nanoTime() gives each instance its own mediator name, so replies routed
        // by that name reach only the instance that sent the request.
        super(AutoInvestRequest.class.getSimpleName() + System.nanoTime());
        OnLineApplication.getContext().registIMeditor(new HandlerMediator(mediatorName, handler));
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        Object bean;
        switch (requestId) {
            case INVEST_FORBID_STATE:
                bean = JSON.parseObject(data, UserInvestForbidStateData.class);
                break;
            case GUARANTEE_FORBID_STATE:
                bean = JSON.parseObject(data, UserGuaranteeForbidStateData.class);
                break;
            case REPAY:
                bean = JSON.parseObject(data, AdvanceGuaranteeBean.class);
                break;
            default:
                // Any code other than the three above keeps the raw response string as its data.
                bean = data;
                break;
        }
        return new ResultInfo("", bean);
    }

    /**
     * Every request from this class is built here: the fastjson body is serialized to a string and
     * sent as a JSON POST tagged with the request code that later selects the parser branch.
     */
    private void post(int requestId, int urlId, JSONObject body) {
        ApiRequest request = new ApiRequest(mediatorName, requestId, urlId);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(body.toJSONString()));
        sendRequest(request);
    }

    public void queryInvestForbidState() {
        post(INVEST_FORBID_STATE, R.string.url_user_invest_forbid_state, new JSONObject());
    }

    public void checkForbidState() {
        post(GUARANTEE_FORBID_STATE, R.string.url_user_guarantee_forbid_state, new JSONObject());
    }

    /**
     * The three arguments go into the body under these keys, and the reply is parsed as
     * AdvanceGuaranteeBean under code REPAY.
     */
    public void repay(String userId, String projectId, String payPassword) {
        JSONObject body = new JSONObject();
        body.put("userId", userId);
        body.put("projectId", projectId);
        body.put("payPassword", payPassword);
        post(REPAY, R.string.url_submit_repay, body);
    }
}
