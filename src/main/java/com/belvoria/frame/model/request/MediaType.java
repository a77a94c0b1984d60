/*
 * Request body types. getValue is the full Content-Type header value, including the charset.
 */
package com.belvoria.frame.model.request;

/**
 * 请求体类型
 */
public enum MediaType {
	TYPE_JSON("application/json; charset=utf-8");

	private final String value;

	MediaType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
