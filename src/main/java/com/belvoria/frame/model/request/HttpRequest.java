/*
 * Describes one HTTP call and derives what goes on the wire. getUrl appends URL-encoded params for
 * GET. getData gives the body from a RequestBody, or else from params as JSON or as a form.
 * hasData and getHeaders use getData to decide whether to add a default Content-Type, and
 * getHeaders adds the Cookie header. buildKey hashes the URL plus the body as a cache key, and
 * pipeData is passed along unchanged into the response.
 */
package com.belvoria.frame.model.request;

import android.text.TextUtils;

import com.belvoria.frame.util.Md5Util;

import org.json.JSONObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * http 请求：地址、方式、请求头、参数或请求体，以及回传给结果的管道数据
 */
public class HttpRequest {

	/**
	 * 30,000 ms. It is the default read timeout, used for example by the multipart upload in
	 * SingleHttpTask.
	 */
	public static final int DEFAULT_TIME_OUT = 30 * 1000;

	private String mediatorName;
	private int requestID;
	private String url;
	/**
	 * POST unless changed, so params go into the body by default.
	 */
	private HTTP_TYPE requestType = HTTP_TYPE.POST;
	/**
	 * LinkedHashMap keeps insertion order, so headers, form fields and multipart parts go out in
	 * the order they were added.
	 */
	private Map<String, String> headers = new LinkedHashMap<String, String>();
	private Map<String, String> params = new LinkedHashMap<String, String>();
	/**
	 * Any entry here makes SingleHttpTask send a multipart upload instead of params or a body. The
	 * key is used as the part's file name.
	 */
	private Map<String, File> files = new LinkedHashMap<String, File>();
	private MediaType mediaType;
	private RequestBody requestBody;
	private HttpCookie cookie;
	private Object pipeData;
	private int timeOut = DEFAULT_TIME_OUT;
	private boolean cache;

	public HttpRequest(String mediatorName) {
		this.mediatorName = mediatorName;
	}

	public HttpRequest(String mediatorName, String url, int requestID) {
		this.mediatorName = mediatorName;
		this.url = url;
		this.requestID = requestID;
	}

	public String getMediatorName() {
		return mediatorName;
	}

	public int getRequestID() {
		return requestID;
	}

	public void setRequestID(int requestID) {
		this.requestID = requestID;
	}

	/**
	 * GET 请求的参数拼在地址后面
	 */
	public String getUrl() {
		// Example: url "/p?x=1" with param a=b gives "/p?x=1&a=b", and url "/p" gives "/p?a=b".
		// For POST, with no params, or with a null url, the stored url is returned unchanged.
		if (requestType == HTTP_TYPE.GET && !params.isEmpty() && url != null) {
			return url + (url.contains("?") ? "&" : "?") + formParams();
		}
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public HTTP_TYPE getRequestType() {
		return requestType;
	}

	public void setRequestType(HTTP_TYPE requestType) {
		this.requestType = requestType;
	}

	public void addHeader(String key, String value) {
		headers.put(key, value);
	}

	/**
	 * 请求头，含 Content-Type 与 Cookie
	 */
	public Map<String, String> getHeaders() {
		// A copy, so the defaults added here never enter the stored headers map. A Content-Type
		// set through addHeader takes precedence over the default.
		Map<String, String> all = new LinkedHashMap<String, String>(headers);
		// The default Content-Type is added only when a body will be sent. It uses the media type
		// if one is set and form encoding otherwise.
		if (hasData() && !all.containsKey("Content-Type")) {
			all.put("Content-Type", mediaType != null ? mediaType.getValue()
					: "application/x-www-form-urlencoded; charset=utf-8");
		}
		if (cookie != null && !cookie.isEmpty()) {
			// Replaces any Cookie header added through addHeader.
			all.put("Cookie", cookie.toString());
		}
		return all;
	}

	public void addParams(String key, String value) {
		params.put(key, value);
	}

	public void addFile(String name, File file) {
		files.put(name, file);
	}

	public Map<String, File> getFiles() {
		return files;
	}

	public void setMediaType(MediaType mediaType) {
		this.mediaType = mediaType;
	}

	public MediaType getMediaType() {
		return mediaType;
	}

	public void setRequestBody(RequestBody requestBody) {
		this.requestBody = requestBody;
	}

	public RequestBody getRequestBody() {
		return requestBody;
	}

	public void setCookie(HttpCookie cookie) {
		this.cookie = cookie;
	}

	public Object getPipeData() {
		return pipeData;
	}

	public void setPipeData(Object pipeData) {
		this.pipeData = pipeData;
	}

	public int getTimeOut() {
		return timeOut;
	}

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public boolean isCache() {
		return cache;
	}

	public void setCache(boolean cache) {
		this.cache = cache;
	}

	/**
	 * 是否有请求体要发送（GET 不发送）
	 */
	public boolean hasData() {
		// GET never has a body, even when params or a RequestBody are set.
		if (requestType == HTTP_TYPE.GET) {
			return false;
		}
		// TextUtils.isEmpty treats both null and "" as no data.
		return !TextUtils.isEmpty(getData());
	}

	/**
	 * 请求体：设置了 RequestBody 时即其内容；否则为参数，JSON 类型编成 JSON 对象，其余编成表单
	 */
	public String getData() {
		// A RequestBody with non-null content overrides params entirely.
		if (requestBody != null && requestBody.getContent() != null) {
			return requestBody.getContent();
		}
		if (params.isEmpty()) {
			// Returns null, not "", when there is nothing to send.
			return null;
		}
		if (mediaType == MediaType.TYPE_JSON) {
			// Only TYPE_JSON switches to a JSON object, and a null mediaType falls through to the
			// form. Example: params a=1 and b="x y" give {"a":"1","b":"x y"} here, or "a=1&b=x+y"
			// as a form.
			return new JSONObject(params).toString();
		}
		return formParams();
	}

	private String formParams() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// Keys and values are URL-encoded as UTF-8, and a null value becomes an empty
				// value, as in "k=".
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	/**
	 * 缓存唯一标示：地址与请求体的 MD5
	 */
	public String buildKey() {
		String data = getData();
		// Uses the raw url field with getData, so GET params still enter the key through getData.
		// Example: url "/p" with a=1 hashes "/pa=1". Headers, cookies and the request type are not
		// part of the key.
		return new Md5Util().MD5(url + (data == null ? "" : data));
	}

	@Override
	public String toString() {
		// Prints header names only, without their values.
		return requestType + " " + getUrl() + "\nheaders: " + headers.keySet() + "\ndata: " + getData();
	}
}
