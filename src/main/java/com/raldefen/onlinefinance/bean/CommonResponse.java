/*
 * Holds one server reply as three strings (a response code, a message and a data payload) behind
 * getters and setters, together with the code constants that callers compare the response code
 * against. Since every code is a String, the comparison must use equals, not ==.
 */
package com.raldefen.onlinefinance.bean;

/**
 * JSON返回信息封装对象
 */
public class CommonResponse {

	/** 服务器返回成功 */
	public static final String RESP_SUCCESS = "0000";
	/** 服务器内部错误 */
	public static final String RESP_INTERNAL_ERROR = "ERR_0000";
	
	/** 用户密码错误锁定账号 */
	public static final String RESP_FAIL_LOGIN_LOCK = "USR19009";
	/** 用户密码错误 三次触发 需要短信验证 */
	public static final String RESP_FAIL_NEED_SMS1 = "USR19010";
	/** 用户密码错误 两次触发 需要短信验证 */
	public static final String RESP_FAIL_NEED_SMS2 = "USR19012";
	/** 验证操作数最大次数 */
	public static final String RESP_FAIL_LAST_CHANCE = "USR19057";
	/** 昵称不能有非法字符 */
	public static final String RESP_FAIL_NICKNAME_INCLUDE_WORD = "USR10029";
	/** 昵称已经修改过 */
	public static final String RESP_FAIL_NICKNAME_MODIFY_DISABLE = "USR10011";
	/** 用户昵称已存在 */
	public static final String RESP_FAIL_NICKNAME_EXIST = "USR10008";
	/** 账号已存在 */
	public static final String RESP_FAIL_ACCOUNT_EXIST = "USR19005";
	/** 系统未知错误 */
	public static final String RESP_FAIL_SYSTEM_ERROR = "SYS9999";
	/** 用户没有登录 */
	public static final String RESP_FAIL_NOT_LOGIN = "BSC10005";
	/** 用户被踢 */
	public static final String RESP_FAIL_KICK_OUT = "BSC20001";
	/** 请先开通快速取现功能 */
	public static final String RESP_FAIL_NOT_FAST_WITHDRAW = "ACC10030";
	/** 已开通快速取现 */
	public static final String RESP_FAIL_ALREADY_FAST_WITHDRAW = "ACC10041";
	/** 用户禁止操作 */
	public static final String USER_FORBID_ACTION = "USR10007";
	/** 存管用户第一次登录，需要补充个人信息 */
	public static final String USER_JIGOU_FIRST_LOGIN = "USR19127";
    /** 第三方账号已注册 */
    public static final String RESP_FAIL_ACCOUNT_EXIST_THIRD = "USR19069";
    /** 第三方账号已绑定 */
    public static final String RESP_FAIL_THIRD_ALREADY_BIND = "USR19067";

	/**
	 * Package-private with no initializer, so each field stays null until a setter runs or code in
	 * this package assigns it.
	 */
	String respCode;
	String message;
	/**
	 * Kept as raw text, so any structure in it must be parsed by the caller, for example with
	 * org.json.
	 */
	String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

}
