/*
 * Carries the IM login settings: user id, token, account, auth code, server ip and port, and a
 * public key. decode fills them all from one JSON reply and logs each value, masking the token and
 * auth code. The plain setters let callers build or change the config by hand. The class is
 * Serializable so the config can be stored or passed on.
 */
package com.raldefen.onlinefinance.im.model;

import com.belvoria.util.log.Logs;

import java.io.Serializable;

import org.json.JSONObject;

public class IMConfigMdl implements Serializable {

	private static final long serialVersionUID = 2319599736625791113L;

	public static final String KEY_IMID = "imUserId";
	
	public static final String KEY_IMTOKEN = "imToken";
	
	public static final String KEY_ACCOUNT = "account";
	
	public static final String KEY_AUTHCODE = "authCode";
	
	public static final String KEY_IP = "ip";
	
	public static final String KEY_PORT = "port";
	
	public static final String PUBLIC_KEY = "public_key";

	private int imId;

	private String imToken;

	private String account;

	private String authCode;

	private String ip;

	private int port;
	
	private String public_key;
	
	public String getPublic_key() {
		return public_key;
	}
	
	public void setPublic_key(String public_key) {
		this.public_key = public_key;
	}

	public int getImId() {
		return imId;
	}

	public void setImId(int imId) {
		this.imId = imId;
	}

	public String getImToken() {
		return imToken;
	}

	public void setImToken(String imToken) {
		this.imToken = imToken;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	/**
	 * imId, imToken, ip, port and public_key use get*, which throws if the key is missing or has
	 * the wrong type. account and authCode use opt* and default to "". Fields are assigned in
	 * order, so a throw partway through leaves the earlier fields already updated. For example, a
	 * reply with no port keeps the new imId, token, account, authCode and ip, while port and
	 * public_key keep their previous values.
	 */
	public void decode(String str) throws Exception {
		JSONObject jsonObj = new JSONObject(str);
		imId = jsonObj.getInt(KEY_IMID);
		Logs.v("https预登录返回的公钥","imId:"+imId);
		imToken = jsonObj.getString(KEY_IMTOKEN);
		// Only a placeholder is logged for the token, so the secret does not reach the log.
		Logs.v("https预登录返回的公钥","imToken:***");
		account = jsonObj.optString(KEY_ACCOUNT);
		Logs.v("https预登录返回的公钥","account:"+account);
		authCode = jsonObj.optString(KEY_AUTHCODE);
		Logs.v("https预登录返回的公钥","authCode:***");
		ip = jsonObj.getString(KEY_IP);
		Logs.v("https预登录返回的公钥","IP:"+ip);
		port = jsonObj.getInt(KEY_PORT);
		Logs.v("https预登录返回的公钥","port:"+port);
		public_key = jsonObj.getString(PUBLIC_KEY);
		Logs.v("https预登录返回的公钥","public_key:"+public_key);
	}
}
