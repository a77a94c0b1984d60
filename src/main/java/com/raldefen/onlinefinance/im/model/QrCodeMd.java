/*
 * Models the content of a group, user or guarantee institution QR code. createJSONData writes the
 * fields to a JSON string, and decode reads them back. isValid checks the type code and that some
 * id is present before the code is acted on.
 */
package com.raldefen.onlinefinance.im.model;

import android.text.TextUtils;

import com.belvoria.util.log.Logs;

import java.io.Serializable;

import org.json.JSONObject;

public class QrCodeMd implements Serializable{

	private static final long serialVersionUID = -1284647701758109730L;
	
	public static final int TYPE_GROUP = 1;
	public static final int TYPE_USERINFO = 2;
	public static final int TYPE_GUARANTEE = 4;

	public int id;
	public int type;
	public String nickName;
	public String avatorUrl;
	public String province;
	public String city;
	public int businessId;

	public QrCodeMd() {
	}

	/**
	 * id and type are always written. businessId is written only when nonzero. Name, avatar,
	 * province and city are written only when non-empty and the type is not TYPE_GUARANTEE. For
	 * example, type 4, id 0, businessId 7 and nickName "A" gives only id, type and businessId. A
	 * JSON error is logged, and whatever was put so far is still returned.
	 */
	public String createJSONData() {
		JSONObject object = new JSONObject();
		try {
			object.put("id", id);
			object.put("type", type);
			if (!TextUtils.isEmpty(nickName) && type != TYPE_GUARANTEE)
				object.put("nickName", nickName);
			if (!TextUtils.isEmpty(avatorUrl)&& type != TYPE_GUARANTEE)
				object.put("avatorUrl", avatorUrl);
			if(businessId != 0)
				object.put("businessId", businessId);
			if (!TextUtils.isEmpty(province) && type != TYPE_GUARANTEE)
				object.put("province", province);
			if (!TextUtils.isEmpty(city) && type != TYPE_GUARANTEE)
				object.put("city", city);
		} catch (Exception e) {
			Logs.logE(e);
		}
		return object.toString();
	}

	/**
	 * Province and city are not read, so they stay as they were. A string that will not parse
	 * leaves every field unchanged.
	 */
	public void decode(String data) {
		try {
			JSONObject object = new JSONObject(data);
			id = object.optInt("id");
			type = object.optInt("type");
			businessId = object.optInt("businessId");
			avatorUrl = object.optString("avatorUrl");
			nickName = object.optString("nickName");
		} catch (Exception e) {
			Logs.logE(e);
		}
	}
	
//	1	群二维码
//	2	用户二维码
//	4	担保机构二维码
	public boolean isValid(){
		boolean valid = false;
		if(type == 1 || type ==2 || type == 4){
			if(id == 0 && businessId != 0)
				valid = true;
			else if(id != 0)
				valid = true;
		}
		return valid;
	}
}
