/*
 * Builds parameters for project, location, guarantee and pay-password calls and hands each one,
 * with its request code and the inherited callback, to the BidGuaranteeService singleton, so
 * replies reach the handler through BaseRequest. Three senders encode parameters as a JSON string,
 * the rest as a list of name–value pairs. Each sender catches its exceptions and prints them, so
 * they do not reach the caller. The user id comes from getUserId, which gives an empty string when
 * nobody is logged in, except where the caller passes userId or verifyPayPwd reads the user
 * itself.
 */
package com.raldefen.onlinefinance.callback;

import android.content.Context;
import android.os.Handler;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.business.BidGuaranteeService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectRequest extends BaseRequest{
	/**
	 * 验证支付密码
	 */
	public static final int REQUEST_VERIFY_PAY_PWD = 0x01c8;
	/**
	 * 取消项目(停止招标)
	 */
	public static final int REQUEST_CANCEL_PROJECT = 0x01c1;
	
	public static final int REQUEST_CODE_403 = 0x0193;
	
	/**
	 * 发送位置信息
	 */
	public static final int REQUEST_SAVE_LOCATION = 0x0197;
	/**
	 * 获取项目信息
	 */
	public static final int REQUEST_PROJECT_INFO = 0x019d;
	
	public static final int REQUEST_CODE_422 = 0x01a6;

	/**
	 * 用户可发布的项目状态
	 */
	public static final int REQUEST_PROJECT_USER_STATUS = 0x01af;
	
	public static final int REQUEST_CODE_432 = 0x01b0;
	
	/**
	 * 项目详情
	 */
	public static final int REQUEST_PROJECT_DETAIL = 0x01ba;
	/**
	 * 招标状态
	 */
	public static final int REQUEST_PROJECT_STATUS = 0x01bd;
	/**
	 * 提前担保
	 */
	public static final int REQUEST_GUARANTEE_PAY = 0x01be;
	/**
	 * 用户账户信息
	 */
	public static final int REQUEST_USER_ACCOUNT= 0x01c8;
	
	public ProjectRequest(Context context, Handler handler) {
		super(context, handler);
	}

	/**
	 * 用户账户信息
	 */
	public void requestUserAccount(){
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("UserId", getUserId());
			BidGuaranteeService.getInstance().sendJsonRequest(REQUEST_USER_ACCOUNT,  jsonObject.toString(), callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 发送位置信息
	 * @param projectId
	 * @param latitude
	 * @param longitude
	 * @param type
	 */
	public void sendLocation(String projectId, double latitude, double longitude, int type){
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("ProjectId", projectId));
			params.add(new BasicNameValuePair("Type", String.valueOf(type)));
			params.add(new BasicNameValuePair("UserId", getUserId()));
			// Coordinates become text through string concatenation, so 31.5 is sent as "31.5" and
			// a whole value such as 120.0 as "120.0".
			params.add(new BasicNameValuePair("Latitude", "" + latitude));
			params.add(new BasicNameValuePair("Longitude", "" + longitude));
			BidGuaranteeService.getInstance().sendRequest(REQUEST_SAVE_LOCATION,  params, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取项目信息
	 * @param projectId
	 */
	public void requestProjectInfo(String projectId){
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("ProjectId", projectId));
			BidGuaranteeService.getInstance().getProjectDetail(REQUEST_PROJECT_INFO,  params, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 用户可发布的项目状态
	 */
	public void requestProjectUserStatus(String projectId){
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("UserId", getUserId()));
			params.add(new BasicNameValuePair("ProjectId", projectId));
			BidGuaranteeService.getInstance().getRepaymentAll(REQUEST_PROJECT_USER_STATUS, params, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 项目详情
	 */
	public void requestProjectDetail(String projectId){
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("ProjectId", projectId));
			BidGuaranteeService.getInstance().getInvestRecords(REQUEST_PROJECT_DETAIL, params, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 招标状态
	 */
	public void requestProjectStatus(String projectId){
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("ProjectId", projectId));
			BidGuaranteeService.getInstance().getInvestApplyUser(REQUEST_PROJECT_STATUS, params, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 提前付担保
	 */
	public void payGuarantee(String userId, String projectId, String guaranteeOrderId, String payPwd){
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Takes userId from the caller instead of getUserId, so an empty or null id is sent as
			// given.
			params.add(new BasicNameValuePair("UserId", userId));
			params.add(new BasicNameValuePair("ProjectId", projectId));
			params.add(new BasicNameValuePair("GuaranteeOrderId", guaranteeOrderId));
			params.add(new BasicNameValuePair("PayPwd", payPwd));
			BidGuaranteeService.getInstance().getAdvanceGuarantee(REQUEST_GUARANTEE_PAY, params, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * 取消项目(停止招标)
	 */
	public void cancelProject(String userId, String projectId){
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("UserId", userId);
			jsonObject.put("ProjectId", projectId);
			BidGuaranteeService.getInstance().cancelProject(REQUEST_CANCEL_PROJECT,  jsonObject.toString(), callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 *  验证支付密码
	 * @param pwd
	 */
	public void verifyPayPwd(String pwd){
		try {
			JSONObject object = new JSONObject();
			// Reads the current user directly and catches only JSONException, so this call needs a
			// logged-in user; with none, the exception reaches the caller.
			object.put("UserId", OnLineApplication.getCurrentUser().getUserId());
			object.put("PayPwd", pwd);
			BidGuaranteeService.getInstance().verifyPayPwd(REQUEST_VERIFY_PAY_PWD,  object.toString(), callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
