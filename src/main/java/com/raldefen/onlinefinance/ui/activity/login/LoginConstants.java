/*
 * Shared keys and codes for the login screens: numeric message and type constants, Intent extra
 * keys and platform names. ThirdBindActivity reads THIRD_TYPE, OPER_TYPE, USER_INFO and IS_SHOW
 * from its launch extras.
 */
package com.raldefen.onlinefinance.ui.activity.login;

public class LoginConstants {

	public static final int MSG_8690 = 8690;
	public static final int MSG_8691 = 8691;
	public static final int MSG_8692 = 8692;
	public static final int MSG_8693 = 8693;
	public static final int MSG_8697 = 8697;
	public static final int MSG_8695 = 8695;
	public static final int MSG_8701 = 8701;
	public static final int MSG_8696 = 8696;

	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;

	public static final int MSG_8699 = 8699;

	public static final String IS_SHOW = "isShow";

	public static final String USER_INFO = "userinfo";

	/**
	 * Platform names that ThirdBindActivity.buildThirdPlamBean sets on its login bean.
	 */
	public static final String QQ = "QQ";
	public static final String WEIXIN = "WeiXin";
	public static final String WEIBO = "WeiBo";
	/**
	 * Extra key for the platform code; ThirdBindActivity treats 1 as QQ, 2 as WeChat and 3 as
	 * Weibo.
	 */
	public static final String THIRD_TYPE = "thirdType";
	public static final String OPER_TYPE = "oper_type";
	public static final int REQUEST_CODE_102 = 102;
	public static final String IS_WELCOME = "is_welcome";
}
