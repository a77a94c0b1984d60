/*
 * Loads one page of a project's investment plans: the body carries projectId, pageIndex and
 * pageSize, is serialised with toJSONString and sent as a JSON POST through an ApiRequest built
 * here. The reply for INVEST_PLANS is parsed into InvestPlanBean, any other code is kept as text,
 * and both are wrapped in a ResponseInfo.
 */
package com.raldefen.onlinefinance.controller_cg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean_cg.bid.InvestPlanBean;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;

/**
 * 标的投资记录（分页）。结果以ResponseInfo交回
 */
public class InvestPlanController extends BaseController {

    public static final int INVEST_PLANS = 19006;

    public InvestPlanController(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        ResponseInfo<Object> info = new ResponseInfo<Object>();
        if (requestId == INVEST_PLANS) {
            info.setData(JSON.parseObject(data, InvestPlanBean.class));
        } else {
            info.setData(data);
        }
        return info;
    }

    /**
     * The caller chooses the page size, unlike the fixed size in AutoInvestController; for example
     * (7, 2, 20) sends projectId 7, pageIndex 2 and pageSize 20.
     */
    public void loadPlans(long projectId, int pageIndex, int pageSize) {
        JSONObject body = new JSONObject();
        body.put("projectId", projectId);
        body.put("pageIndex", pageIndex);
        body.put("pageSize", pageSize);
        ApiRequest request = new ApiRequest(mediatorName, INVEST_PLANS, R.string.url_project_invest_plan_list);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(body.toJSONString()));
        sendRequest(request);
    }
}
