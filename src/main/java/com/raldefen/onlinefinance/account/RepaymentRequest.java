/*
 * Requests a repayment plan for a loan amount and term, and parses the reply into a list of
 * RepaymentPlanBean inside a ResponseInfo. Both send methods use the one request ID and differ
 * only in which URL they choose.
 */
package com.raldefen.onlinefinance.account;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean_cg.loan.RepaymentPlanBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RepaymentRequest extends BaseHttpController {
	public final static int REPAYMENT_PLAN_REQUEST = 14002;// 还款计划

	public RepaymentRequest(String mediatorName) {
		super(mediatorName);
	}

	/**
	 * An unknown ID still returns a ResponseInfo, just with no data set.
	 */
	@Override
	protected Object analysisBelvoRiaData(String object, int requestID) {
		ResponseInfo responseInfo = new ResponseInfo();
		switch (requestID) {
		case REPAYMENT_PLAN_REQUEST:
			responseInfo.setData(JSON.parseArray(object, RepaymentPlanBean.class));
			break;
		}
		return responseInfo;
	}

	/**
	 * Uses org.json, whose put rejects a NaN or infinite double with JSONException. In that case
	 * no body is attached, but the request is still sent.
	 */
	public void getRepaymentPlan(double backMoney, int month) {
		ApiRequest repaymentApiRequest = new ApiRequest(mediatorName, REPAYMENT_PLAN_REQUEST, R.string.url_get_repayment_plan);
		repaymentApiRequest.setRequestType(HTTP_TYPE.POST);
		repaymentApiRequest.setMediaType(MediaType.TYPE_JSON);
		repaymentApiRequest.setApiVersion("1.0.0");

		JSONObject param = new JSONObject();
        try {
            param.put("loanAmount", backMoney);
            param.put("loanTerm", month);
            repaymentApiRequest.setRequestBody(RequestBody.build().addJSONBody(param));
        }catch (JSONException e){

        }
		sendRequest(repaymentApiRequest);
	}
	
	public void getRepaymentPlanByType(double backMoney, int month,int installmentType) {
		// installmentType picks the URL: 8 simple, 9 shebao, 10 credit card, 14 consume. For
		// example, 9 selects url_get_repayment_plan_for_shebao. Any other value leaves urlId at -1
		// and passes it to ApiRequest unchanged.
		int urlId = -1;
		switch (installmentType) {
		case 8:
			urlId = R.string.url_get_repayment_plan_for_simple;
			break;
		case 9:
			urlId = R.string.url_get_repayment_plan_for_shebao;
			break;
		case 10:
			urlId = R.string.url_get_repayment_plan_for_credit_card;
			break;
		case 14:
			urlId = R.string.url_get_repayment_plan_for_consume;
			break;
		}
		// Uses the same ID as getRepaymentPlan, so replies from every URL parse identically.
		ApiRequest repaymentApiRequest = new ApiRequest(mediatorName, REPAYMENT_PLAN_REQUEST,
				urlId);
		repaymentApiRequest.setRequestType(HTTP_TYPE.POST);
		repaymentApiRequest.setMediaType(MediaType.TYPE_JSON);
		repaymentApiRequest.setApiVersion("1.0.0");

		JSONObject param = new JSONObject();
        try {
            param.put("loanAmount", backMoney);
            param.put("loanTerm", month);
            repaymentApiRequest.setRequestBody(RequestBody.build().addJSONBody(param));
        }catch (JSONException e){

        }
        sendRequest(repaymentApiRequest);
	}

}
