/*
 * Sends electronic signing requests and company join-invitation requests, and parses their replies
 * by request code. Each request method builds a POST ApiRequest with a per-endpoint API version
 * and form parameters, then sends it through BaseRequester. analysisBelvoRiaData returns a
 * different shape for each code: a bare AutoResult for 804, a bare URL string for 805, and
 * ResponseInfo wrappers for 901, 909, 910 and 8202. Codes it does not handle return null.
 */
package com.raldefen.onlinefinance.signing;

import com.google.gson.Gson;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.CreditInfo;
import com.raldefen.onlinefinance.bean.guarantee_cpy.AutoResult;
import com.raldefen.onlinefinance.bean.guarantee_cpy.CompanyJoinInvitation;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.request.http.base.BaseRequester;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.util.StringUtil;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.response.PageInfo;

import org.json.JSONObject;

/**
 * 电子签章控制类
 * 
 */
public class SignatureController extends BaseRequester {

	public final static int PAGE_SIZE = 10;// 每次加载数据个数

	public SignatureController(String mediatorName) {
		super(mediatorName);
	}

	@Override
	public Object analysisBelvoRiaData(String data, int requestCode,
									 PageInfo pageInfo, boolean isFromCache) throws Exception {
		Object results = null;
		ResponseInfo info;
		switch (requestCode) {
		// Codes are literals both here and in the request methods, so a changed code must be
		// updated in both places.
		case 804: {
			Gson gson = new Gson();
			results = gson.fromJson(data, AutoResult.class);
			break;
		}

		case 805: {
			JSONObject jsonObject = new JSONObject(data);
			// getString throws when ExtSignUrl is missing, and the exception propagates out
			// through the declared throws clause.
			results = jsonObject.getString("ExtSignUrl");
			break;
		}

		case 901: {
			info = new ResponseInfo();
			// 901 and 910 return the data string unchanged inside ResponseInfo.
			results = info;
			info.setData(data);
			break;
		}
			
		case 909:{
			ResponseInfo responseInfo = new ResponseInfo();
			CompanyJoinInvitation invitation=CompanyJoinInvitation.decode(data);
			// When decode returns null, results stays null rather than becoming an empty
			// ResponseInfo.
			if (null!=invitation) {
				responseInfo.setData(invitation);
				results = responseInfo;
			}
			break;
		}
		case 910:{
			info = new ResponseInfo();
			results = info;
			info.setData(data);
			break;
		}
			
		case 8202:{
			info = new ResponseInfo();
			results = info;
			info.setData(new Gson().fromJson(data, CreditInfo.class));
			break;
		}
			

		default:
			break;
		}
		return results;
	}

	/**
	 * @Description: 自动签署 <BR/>
	 * @param bidId
	 * @param type
	 * @param amount
	 * @param payPwd
	 */
	public void requestAutoSignature(String bidId,int type, String amount, String payPwd){
		ApiRequest apiRequest = new ApiRequest(mediatorName,804,R.string.url_post_fadada_auto_signature);
		apiRequest.setApiVersion("3.0");
		apiRequest.addParams("ProjectId", bidId);
		apiRequest.addParams("Type", type);
		apiRequest.addParams("Amount", amount);
		// Auto and manual signing send the same four parameters. Manual signing also sends
		// FromSource 0, and its reply is the signing URL.
		apiRequest.addParams("PayPwd", StringUtil.doEmpty(payPwd, ""));
		apiRequest.setRequestType(HTTP_TYPE.POST);
		sendRequest(apiRequest);
	}
	
	/**
	 * @Description: 手动签署 <BR/>
	 * @param bidId
	 * @param type
	 * @param amount
	 * @param payPwd
	 */
	public void requestManualSignature(String bidId,int type, String amount, String payPwd){
		ApiRequest apiRequest = new ApiRequest(mediatorName,805,R.string.url_post_fadada_manual_signature);
		apiRequest.setApiVersion("3.0");
		apiRequest.addParams("ProjectId", bidId);
		apiRequest.addParams("Type", type);
		apiRequest.addParams("Amount", amount);
		apiRequest.addParams("PayPwd", StringUtil.doEmpty(payPwd, ""));
		apiRequest.addParams("FromSource", 0);
		apiRequest.setRequestType(HTTP_TYPE.POST);
		sendRequest(apiRequest);
	}

	/**
	 * 获取用户的userId
	 * @return
     */
	private String getUserId(){
		OnLineApplication.getContext();
		// Returns an empty string, not null, when no business user is logged in.
		if (OnLineApplication.isBusinessLogin()) {
			return OnLineApplication.getCurrentUser().getUserId();
		}
		return "";
	}

	/**
	 * 获取加入邀请
	 * @param dataId
     */
	public void requestJoinInvitation(int dataId){
		ApiRequest apiRequest = new ApiRequest(mediatorName,909,R.string.url_get_join_invitation);
		apiRequest.setRequestType(HTTP_TYPE.POST);
		apiRequest.setApiVersion("3.9.2");
		apiRequest.addParams("DataId", dataId);
		sendRequest(apiRequest);
	}

	/**
	 * 处理邀请
	 * @param isJoin
	 * @param dataId
     */
	public void handleJoinInvitation(boolean isJoin,int dataId){
		ApiRequest apiRequest = new ApiRequest(mediatorName,910,R.string.url_handle_join_invitation);
		apiRequest.setRequestType(HTTP_TYPE.POST);
		apiRequest.setApiVersion("3.9.2");
		// IsJoin is sent as 2 when isJoin is true and 1 when it is false. The raw boolean is also
		// attached as pipe data, separate from the parameters.
		apiRequest.addParams("IsJoin", isJoin==true? 2:1);
		apiRequest.addParams("DataId", dataId);
		apiRequest.setPipeData(isJoin);
		sendRequest(apiRequest);
	}
	
}
