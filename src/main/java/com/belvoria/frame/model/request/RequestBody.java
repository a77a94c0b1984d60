/*
 * Holds a request body string built fluently. addJSONBody stores the argument's toString, so a
 * String or a JSONObject gives JSON text and null clears the content, which makes HttpRequest fall
 * back to params.
 */
package com.belvoria.frame.model.request;

/**
 * 请求体
 */
public class RequestBody {

	private String content;

	public static RequestBody build() {
		return new RequestBody();
	}

	/**
	 * @param json JSON 字符串或 JSONObject
	 */
	public RequestBody addJSONBody(Object json) {
		this.content = json == null ? null : json.toString();
		return this;
	}

	public String getContent() {
		return content;
	}

	@Override
	public String toString() {
		return content;
	}
}
