package com.raldefen.onlinefinance.im.model;

import org.json.JSONObject;

/**
 * The customer service ("钱小二") the server assigns for a chat.
 */
public class Qx2Info {
	public int customerServiceId;
	public String nickName;
	public String avatar;

	public void decode(String data) throws Exception {
		JSONObject obj = new JSONObject(data);
		customerServiceId = obj.optInt("customer_service_id");
		nickName = obj.optString("nick_name");
		avatar = obj.optString("avatar");
	}
}
