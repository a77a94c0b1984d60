/*
 * Sends the withdrawal requests (check, index, list, submit, common-user check and banner list)
 * and parses each reply by its code. Each method builds an ApiRequest from mediatorName, a 23xxx
 * code and a URL resource, marks it POST with a JSON media type, attaches any body and calls
 * sendRequest. analysisBelvoRiaData later maps the code back to a bean, a list or null.
 */
package com.raldefen.onlinefinance.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.bean.bankcard.DepositPostBean;
import com.raldefen.onlinefinance.bean.operate.ActiveBean;
import com.raldefen.onlinefinance.bean.withdraw.CommonWithdrawCheck;
import com.raldefen.onlinefinance.bean.withdraw.WithdrawCheckResponseBean;
import com.raldefen.onlinefinance.bean.withdraw.WithdrawIndexResponseBean;
import com.raldefen.onlinefinance.bean.withdraw.WithdrawListRequestBean;
import com.raldefen.onlinefinance.bean.withdraw.WithdrawListResponseBean;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;

public class WithdrawRequest extends BaseController {

	public static final int withdrawCheckCode = 23001;// 验证提现申请
	public static final int withdrawIndexCode = 23002;// 提现首页申请
	public static final int withdrawListCode = 23003;// 提现列表
	public static final int withdrawSubmitCode = 23004;// 提现提交
	public static final int commonWithdrawCheckCode = 23006;// 普通用户提现申请验证
	public static final int withdrawBannerListCode = 23007;//获取提现页面banner图列表

	public WithdrawRequest(String mediatorName) {
		super(mediatorName);
	}

	@Override
	protected Object analysisBelvoRiaData(String responseString, int responseId) {
		// The result starts as null, so an unlisted responseId returns null.
		Object object = null;
		switch (responseId) {
		case withdrawCheckCode:
			object = JSON.parseObject(responseString, WithdrawCheckResponseBean.class);
			break;
		case withdrawIndexCode:
			object = JSON.parseObject(responseString, WithdrawIndexResponseBean.class);
			break;
		case withdrawListCode:
			object = JSON.parseObject(responseString, WithdrawListResponseBean.class);
			break;
		case withdrawSubmitCode:
			// The submit reply is handed to DepositPostBean's own factory instead of a plain
			// fastjson parse.
			object = DepositPostBean.getDepositPostBean(responseString, true);
			break;
		case commonWithdrawCheckCode:
			object = JSON.parseObject(responseString, CommonWithdrawCheck.class);
			break;
		case withdrawBannerListCode:{
            // The banner reply is a JSON array, so the result is a List of ActiveBean.
            object = JSON.parseArray(responseString, ActiveBean.class);
        }break;
		}
		return object;
	}

	/**
	 * No body is attached, so the request is only the URL and POST.
	 */
	public void requestWithdrawCheck() {
		ApiRequest apiRequest = new ApiRequest(mediatorName, withdrawCheckCode, R.string.url_withdraw_check);
		apiRequest.setMediaType(MediaType.TYPE_JSON);
		apiRequest.setRequestType(HTTP_TYPE.POST);
		sendRequest(apiRequest);
	}

	public void requestWithdrawIndex() {
		ApiRequest apiRequest = new ApiRequest(mediatorName, withdrawIndexCode, R.string.url_withdraw_index);
		apiRequest.setMediaType(MediaType.TYPE_JSON);
		apiRequest.setRequestType(HTTP_TYPE.POST);
		sendRequest(apiRequest);
	}

	/**
	 * 普通用户提现申请验证
	 * 
	 * @param accountUserRole 账户角色
	 * @param amount 提现金额
	 */
	public void requestCommonWithdrawCheck(int accountUserRole, double amount) {
		ApiRequest apiRequest = new ApiRequest(mediatorName, commonWithdrawCheckCode, R.string.url_common_withdraw_check);
		apiRequest.setMediaType(MediaType.TYPE_JSON);
		apiRequest.setRequestType(HTTP_TYPE.POST);
		// The body is built by string concatenation. For example, role 1 and amount 100.5 give
		// {"accountUserRole":1,"amount": 100.5}.
		String jsonString = "{\"accountUserRole\":" + accountUserRole + ",\"amount\": " + amount + "}";
		apiRequest.setRequestBody(RequestBody.build().addJSONBody(jsonString));
		sendRequest(apiRequest);
	}

	public void requestWithdrawList(int pageNo, int pageSize, int withdrawType) {
		ApiRequest apiRequest = new ApiRequest(mediatorName, withdrawListCode, R.string.url_withdraw_list_item);
		apiRequest.setMediaType(MediaType.TYPE_JSON);
		apiRequest.setRequestType(HTTP_TYPE.POST);
		// Paging and withdraw type go through WithdrawListRequestBean and fastjson, while the
		// other bodies in this class are built by hand.
		apiRequest.setRequestBody(RequestBody.build().addJSONBody(
				JSON.toJSONString(new WithdrawListRequestBean(pageNo, pageSize, withdrawType))));
		sendRequest(apiRequest);
	}

	public void submitWithdraw(String accountId, double amount, long prizeId,int withdrawType) {
		ApiRequest apiRequest = new ApiRequest(mediatorName, withdrawSubmitCode, R.string.url_withdraw_submit);
		apiRequest.setMediaType(MediaType.TYPE_JSON);
		apiRequest.setRequestType(HTTP_TYPE.POST);
		String jsonString;
		// prizeId is included only when it is positive. With 0 or less, the body carries only
		// accountId, amount and withdrawType.
		if(prizeId>0) {
			jsonString = "{\"accountId\": " + accountId + ",\"amount\": " + amount + ",\"prizeId\": " + prizeId + ",\"withdrawType\": " +withdrawType+"}";
		}else{
			jsonString = "{\"accountId\": " + accountId + ",\"amount\": " + amount +",\"withdrawType\": " +withdrawType+"}";
		}
		apiRequest.setRequestBody(RequestBody.build().addJSONBody(jsonString));
		sendRequest(apiRequest);
	}

	/**
	 * 获取提现页面banner图
	 */
	public void requestWithdrawBannerList(){
		ApiRequest apiRequest = new ApiRequest(mediatorName, withdrawBannerListCode, R.string.url_withdraw_banner_list,true);
		JSONObject job = new JSONObject();
		// devType and channelCode are fixed values, so the body is the same on every call.
		job.put("devType", "1");
		job.put("channelCode", "");
		apiRequest.setMediaType(MediaType.TYPE_JSON);
		apiRequest.setRequestBody(RequestBody.build().addJSONBody(JSON.toJSONString(job)));
		apiRequest.setRequestType(HTTP_TYPE.POST);
		sendRequest(apiRequest);
	}

}
