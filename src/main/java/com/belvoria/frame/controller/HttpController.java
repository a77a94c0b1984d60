/*
 * Base HTTP controller that logs each request and sends it through Facede with itself as the
 * listener, then routes the response. On success, the array returned by analysisData decides the
 * path. A true flag runs the sendCommandByPipData hook and hands result[1] to BaseApplication's
 * data function. A false flag or any thrown exception goes to onFailure, which passes the error
 * codes and the codeError message to BaseApplication's exception handler.
 */
package com.belvoria.frame.controller;

import android.text.TextUtils;

import com.belvoria.frame.model.request.HttpRequest;
import com.belvoria.frame.model.response.HttpResponse;
import com.belvoria.frame.model.response.OnHttpListener;
import com.belvoria.frame.model.response.PageInfo;
import com.belvoria.frame.view.base.BaseApplication;
import com.belvoria.util.log.Logs;

public abstract class HttpController implements OnHttpListener {

	public static final String TAG="HT_TP";
	
	public static final int NET_ERROR=-911;
	
	public static final int REQUEST_TIME_OUT=408;
	
	public static final String NET_ERROR_TIPS="网络已断开！请检查网络后重试";
	
	public static final String ERROR_TIME_OUT="request time out";

	public void sendRequest(HttpRequest request) {
		Logs.logV(TAG,"HTTP_REQUEST:\n\n" + request.toString());
		// Registers this controller as the listener for the request.
		Facede.getInstance().sendHttpRequest(request, this);
	}

	@Override
	public final PageInfo onSuccess(HttpResponse response, PageInfo pageInfo) {
		Logs.logV(TAG,"HTTP_SUCCESS:\n\n" + response.getData()+"\n"+response.getRequestUrl());
		try{
			Object[] result = analysisData(response.getData(), response.getRequestId(), pageInfo, response);
			// result[0] must be a non-null Boolean, because anything else throws, and the catch
			// turns that into an ERR_0000 failure.
			if((Boolean)result[0]){
				sendCommandByPipData(response.getRequestId(), response.getPipeData());
				//数据发送
				BaseApplication.getInstance().excuteDataFunction(response.getMeditorName(),result[1], response.getRequestId());
				// Only the success path returns pageInfo, and every failure path returns null.
				return pageInfo;
			}else{
				onFailure(response);
			}
		}catch(Exception e){
			Logs.logE(e);
			// The exception message becomes the error message that onFailure reports.
			response.setErrorCode("ERR_0000");
			response.setErrorMsg(e.getMessage());
				onFailure(response);
		}
		return null;
	}

	/**
	 * 通过管道数据发送命令
	 * 
	 * @param requestId
	 * @param pipData
	 */
	public void sendCommandByPipData(int requestId,Object pipData){//子类可重写
		
	}

	@Override
	public void onFailure(HttpResponse httpResponse) {
		Logs.logPrint(TAG,"HTTP_FAIL:\n\n" + httpResponse.getRequestUrl()+"\n"+httpResponse.getCode()+"\n"+httpResponse.getData());
		//执行
		BaseApplication.getInstance().excuteDataException(httpResponse.getMeditorName(),
				httpResponse.getRequestId(),
				httpResponse.getCode(), 
				httpResponse.getErrorCode(), 
				httpResponse.getErrorMsg(),
				codeError(httpResponse.getRequestId(), httpResponse.getCode(), httpResponse.getData()));
	}

	@Override
	public void onProgress(int progress, int sum) {

	}

	/**
	 * 处理错误消息转译
	 * @param bid
	 * @param httpCode
	 * @param msg
	 * @return
	 */
	public String codeError(int bid,int httpCode,String msg){
		// For example, httpCode 408 yields "request time out" whatever msg is; otherwise a null or
		// empty msg becomes "".
		if(REQUEST_TIME_OUT==httpCode){
			return ERROR_TIME_OUT;
		}
		return TextUtils.isEmpty(msg)?"":msg;
	}

}
