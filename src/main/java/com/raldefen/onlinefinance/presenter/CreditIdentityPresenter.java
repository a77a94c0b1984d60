/*
 * Sends the credit loan requests as JSON POSTs and turns each reply into a ResponseInfo whose data
 * depends on the request id. The project rate reply is parsed into ProjectManagerRate; every other
 * reply, the adjusted contract amount included, is passed on as the raw string. The request id set
 * on each ApiRequest is the one analysisBelvoRiaData switches on later, so a new request needs its
 * own constant and, if parsed, a case there.
 */
package com.raldefen.onlinefinance.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.Project;
import com.raldefen.onlinefinance.bean.ProjectManagerRate;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;

/**
 * 信用借款：按身份查询项目管理费配置，修改借款金额/期限前核算合同金额。结果以ResponseInfo交回
 */
public class CreditIdentityPresenter extends BaseController {

    /**
     * Shared by queryIdentity and getProjectRateConfig, so their replies cannot be told apart.
     */
    public static final int PROJECT_RATE = 702;
    /** data为调整后的合同金额（元） */
    public static final int ADJUST_LOAN_AMOUNT = 711;

    public CreditIdentityPresenter(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        Object bean;
        switch (requestId) {
            case PROJECT_RATE:
                bean = JSON.parseObject(data, ProjectManagerRate.class);
                break;
            default:
                bean = data;
                break;
        }
        ResponseInfo<Object> info = new ResponseInfo<Object>();
        info.setData(bean);
        return info;
    }

    /**
     * Sends through the BaseController with mediatorName, so replies go back to the mediator given
     * in the constructor.
     */
    private void post(int requestId, int urlId, JSONObject body) {
        ApiRequest request = new ApiRequest(mediatorName, requestId, urlId);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(body.toJSONString()));
        sendRequest(request);
    }

    private static JSONObject params(String userId, String projectId) {
        JSONObject body = new JSONObject();
        body.put("userId", userId);
        body.put("projectId", projectId);
        return body;
    }

    public void queryIdentity(String userId, String projectId) {
        // Sends the same request and body as getProjectRateConfig.
        post(PROJECT_RATE, R.string.url_borrow_project_rate, params(userId, projectId));
    }

    public void getProjectRateConfig(String userId, String projectId) {
        post(PROJECT_RATE, R.string.url_borrow_project_rate, params(userId, projectId));
    }

    public void checkAdjustLoanAmount(Project project) {
        // The whole Project is turned into JSON by fastjson, so every property it exposes is sent.
        post(ADJUST_LOAN_AMOUNT, R.string.url_borrow_adjust_contract_amount, (JSONObject) JSON.toJSON(project));
    }
}
