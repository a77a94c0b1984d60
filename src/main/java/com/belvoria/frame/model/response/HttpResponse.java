/*
 * Result of one HTTP call: the status code, the raw body, and an error code and message parsed or
 * set by the sender. It also carries the request's id, URL, mediator name and pipe data, copied
 * back so listeners can match it to its request.
 */
package com.belvoria.frame.model.response;

import java.net.HttpURLConnection;

/**
 * http 返回结果
 */
public class HttpResponse {

	private String meditorName;
	private int requestId;
	private String requestUrl;
	private int code;
	private String data;
	private String errorCode;
	private String errorMsg;
	private Object pipeData;

	public HttpResponse(String meditorName) {
		this.meditorName = meditorName;
	}

	public String getMeditorName() {
		return meditorName;
	}

	/**
	 * 状态码 200 为成功
	 */
	public boolean isSuccess() {
		// Only exactly 200 counts. 201, 204 and redirects are not success.
		return code == HttpURLConnection.HTTP_OK;
	}

	/**
	 * 其余 2xx/3xx 的返回仍可从输入流读出内容；4xx/5xx 没有输入流
	 */
	public boolean canReadError() {
		// True for 201 through 399. It is false for 200 itself, for 400 and above, and for code 0,
		// which is left when no status was ever read.
		return code > HttpURLConnection.HTTP_OK && code < HttpURLConnection.HTTP_BAD_REQUEST;
	}

	public int getRequestId() {
		return requestId;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public Object getPipeData() {
		return pipeData;
	}

	public void setPipeData(Object pipeData) {
		this.pipeData = pipeData;
	}
}
