/*
 * Collects cookie pairs in insertion order and renders them as one Cookie header value.
 */
package com.belvoria.frame.model.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求 cookie，以 "Cookie" 头发送
 */
public class HttpCookie {

	private Map<String, String> cookies = new LinkedHashMap<String, String>();

	public void addCookie(String key, Object value) {
		// String.valueOf turns a null value into the text "null". A repeated key replaces the old
		// value but keeps its first position.
		cookies.put(key, String.valueOf(value));
	}

	public boolean isEmpty() {
		return cookies.isEmpty();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : cookies.entrySet()) {
			if (sb.length() > 0) {
				sb.append("; ");
			}
			// Example: adding a=1 then b=x gives "a=1; b=x". No escaping is applied.
			sb.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return sb.toString();
	}
}
