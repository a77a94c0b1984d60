/*
 * Defines integer codes, one for each kind of notification: chat messages, system, new friends,
 * login alerts, common, guarantee institution and public account. Callers compare these values to
 * route notifications.
 */
package com.raldefen.onlinefinance.im.model;

public interface NotifyType {

	/**IM消息通知*/
	public static final int TYPE_IMMESSAGE_CHAT = 100;
	
	/**系统通知*/
	public static final int TYPE_SYSYTEM_NOTI = 200;
	
	/**新的好友*/
	public static final int TYPE_NEW_FRIENDS = 300;
	
	/**登录提醒*/
	public static final int TYPE_LOGIN_ALERT = 400;
	
	/**一般通知*/
	public static final int TYPE_COMMON = 500;
	
	/**担保机构通知*/
	public static final int TYPE_GUARANTEE_CPY = 600;
	
	/**公众号消息通知*/
	public static final int TYPE_PUBLIC_ACCOUNT = 700;
}
