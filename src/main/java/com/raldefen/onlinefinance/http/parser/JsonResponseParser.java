/*
 * Base parser for JSON replies shaped as {code, msg, data}. analysisData returns a two-slot array:
 * slot 0 is the success flag, slot 1 the parsed payload or the error text. On code 0 it chooses
 * what to hand to the subclass's analysisBelvoRiaData: the list of a paged data object (filling
 * PageInfo), the data object, a non-object data value, msg, or the whole reply. It attaches the
 * response's pipe data to ResponseInfo results. A non-zero code fills the response's error fields
 * through codeError; malformed JSON or a subclass exception sets code -65522 and calls onFailure.
 */
package com.raldefen.onlinefinance.http.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.belvoria.frame.controller.HttpController;
import com.belvoria.frame.model.response.HttpResponse;
import com.belvoria.frame.model.response.PageInfo;
import com.belvoria.util.log.Logs;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * 接口返回数据解析基类
 * 
 */
public abstract class JsonResponseParser extends HttpController {

	/** 成功 */
	public static final int CODE_TRUE = 0;

	public static final String KEY_CODE = "code";
	public static final String KEY_MSG = "msg";
	public static final String KEY_DATA = "data";

	public static final String KEY_LIST = "list";

	public static final String KEY_IS_FIRSTPAGE = "is_first_page";
	public static final String KEY_IS_LASTPAGE = "is_last_page";
	public static final String KEY_PAGE_INDEX = "page_index";
	public static final String KEY_PAGE_SIZE = "page_size";
	public static final String KEY_ROWCOUNT = "row_count";
	
	public static final int PAGE_SIZE_COUNT = 20;


	/** 数据解析错误 */
	public static final String DATA_PARES_ERROR = "数据解析错误";
	/** 网络访问失败 */
	public static final String UNKNOWN_ERROR = "网络访问失败";

	/**
	 * Set by the constructor or setter and only exposed here.
	 */
	protected String mediatorName;

	protected Gson mGson = new Gson();

	public JsonResponseParser(String mediatorName) {
		this.mediatorName = mediatorName;
	}

	/**
	 * 解析json数据
	 */
	@Override
	public Object[] analysisData(String result, int type,
			PageInfo pageInfo, HttpResponse response) {
		Object[] obj = new Object[2];
		try {
			// pageInfo may be null; the cache flag is used only for logging.
			boolean isCache = pageInfo!=null?pageInfo.isCachePage():false;
			Logs.logV("HT_TP", "http back: \nrequest url :" + response.getRequestUrl()
					+ "\nis cache data:" + isCache
					+ "\nresponse data:" + result);

			JSONObject jsonObject = new JSONObject(result);
			// optInt gives 0 when "code" is missing, so a reply without a code counts as success.
			int code = jsonObject.optInt(KEY_CODE);
			String msg = jsonObject.optString(KEY_MSG);

			if (code == CODE_TRUE) { // 请求成功
				obj[0] = true;
				try {
					JSONObject dataJsonObject = jsonObject.optJSONObject(KEY_DATA);
					if (dataJsonObject != null) {
						// 判断是否是分页
						if (dataJsonObject.has(KEY_IS_FIRSTPAGE)
								&& dataJsonObject.has(KEY_IS_LASTPAGE)) {
							// Paging needs both flags present; a PageInfo is created if the caller
							// passed none, and a flag value of 1 means true.
							if (pageInfo == null)
								pageInfo = new PageInfo();
							pageInfo.setFirstPage(dataJsonObject
									.optInt(KEY_IS_FIRSTPAGE) == 1);
							pageInfo.setLastPage(dataJsonObject
									.optInt(KEY_IS_LASTPAGE) == 1);
							pageInfo.setPageSize(dataJsonObject
									.optInt(KEY_PAGE_SIZE));
							pageInfo.setCurrentIndex(dataJsonObject
									.optInt(KEY_PAGE_INDEX));
							pageInfo.setCountSize(dataJsonObject
									.optInt(KEY_ROWCOUNT));
							
							// Total pages is the ceiling of rows / size: 45 rows at size 20 gives
							// 45 % 20 = 5, so 2 + 1 = 3, while 40 rows gives 2. row_count 0 leaves
							// the total unset. A page size of 0 with rows present throws
							// ArithmeticException, which the inner catch turns into a parse error.
							if(pageInfo.getCountSize()!=0){
								if(pageInfo.getCountSize()%pageInfo.getPageSize()==0){
									pageInfo.setTotolPages(pageInfo.getCountSize()/pageInfo.getPageSize());
								}else{
									pageInfo.setTotolPages(pageInfo.getCountSize()/pageInfo.getPageSize()+1);
								}
							}

							// A paged object without "list" passes "[]", so the subclass parses an
							// empty array with isPager true.
							obj[1] = analysisBelvoRiaData(dataJsonObject.has(KEY_LIST)?dataJsonObject.getString(KEY_LIST):"[]", type,	pageInfo, true);
							if(obj[1]!=null && obj[1] instanceof ResponseInfo){
								((ResponseInfo)obj[1]).setPipData(response.getPipeData());
							}
						} else {
							obj[1] = analysisBelvoRiaData(dataJsonObject.toString(), type, pageInfo, false);
							if(obj[1]!=null && obj[1] instanceof ResponseInfo){
								((ResponseInfo)obj[1]).setPipData(response.getPipeData());
							}
						}
					} else if (jsonObject.has(KEY_DATA)) {
						// "data" exists but is not an object (an array, string or number), so it
						// is passed as text.
						obj[1] = analysisBelvoRiaData(jsonObject.getString(KEY_DATA), type, pageInfo, false);
						if(obj[1]!=null && obj[1] instanceof ResponseInfo){
							((ResponseInfo)obj[1]).setPipData(response.getPipeData());
						}
					} else if (!TextUtils.isEmpty(msg)) {
						// With no data, msg is parsed instead; failing that, the whole reply is.
						obj[1] = analysisBelvoRiaData(msg, type, pageInfo, false);
						if(obj[1]!=null && obj[1] instanceof ResponseInfo){
							((ResponseInfo)obj[1]).setPipData(response.getPipeData());
						}
					} else {
						obj[1] = analysisBelvoRiaData(jsonObject.toString(), type, pageInfo, false);
						if(obj[1]!=null && obj[1] instanceof ResponseInfo){
							((ResponseInfo)obj[1]).setPipData(response.getPipeData());
						}
					}

				} catch (Exception e) {
					// Any exception here turns success into failure with code -65522 and calls
					// onFailure; slot 1 stays null if analysisBelvoRiaData itself threw.
					Logs.logE(e);
					obj[0] = false;
					Logs.logE(e);
					response.setData(DATA_PARES_ERROR);
					response.setErrorMsg(DATA_PARES_ERROR);
					response.setCode(-65522);
					onFailure(response);
				}
			} else { // 请求失败
				obj[0] = false;

				// The response data gets the user-facing text from codeError, while slot 1 and the
				// error message take "data" if present, else "msg". This path does not call
				// onFailure.
				response.setData(codeError(type, code, msg));

				String errmsg = "";
				if (jsonObject.has(KEY_DATA)) {
					errmsg = jsonObject.optString(KEY_DATA);
				} else if (jsonObject.has(KEY_MSG)) {
					errmsg = jsonObject.optString(KEY_MSG);
				}
				obj[1] = errmsg;
				response.setCode(code);
				response.setErrorMsg(errmsg);
			}
		} catch (JSONException e) {
			// Reply is not valid JSON: slot 1 stays null and the same -65522 failure is reported.
			obj[0] = false;
			Logs.logE(e);
			response.setData(DATA_PARES_ERROR);
			response.setErrorMsg(DATA_PARES_ERROR);
			response.setCode(-65522);
			onFailure(response);
		}
		return obj;
	}

	public abstract Object analysisBelvoRiaData(String rData, int type,
			PageInfo pageInfo1, boolean isPager) throws Exception;

	/**
	 * 状态非正常，则提示相应的状况
	 * 
	 * @param type
	 *            请求tag
	 * @param code
	 *            返回码
	 * @param data
	 *            返回数据
	 */
	@Override
	public String codeError(int type, int code, String data) {
		// -16777215 and the HTTP statuses 404, 502, 503, 504 and 505 show the generic network
		// message. Other codes show the server's trimmed text, or the generic message when it is
		// empty.
		switch (code) {
		case -16777215:
		case HttpURLConnection.HTTP_NOT_FOUND:
		case HttpURLConnection.HTTP_BAD_GATEWAY:
		case HttpURLConnection.HTTP_UNAVAILABLE:
		case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
		case HttpURLConnection.HTTP_VERSION:
			return UNKNOWN_ERROR;
		default:
			if (!TextUtils.isEmpty(data))
				return data.trim();
			else
				return UNKNOWN_ERROR;
		}
	}

	public String getMediatorName() {
		return mediatorName;
	}

	public void setMediatorName(String mediatorName) {
		this.mediatorName = mediatorName;
	}

}
