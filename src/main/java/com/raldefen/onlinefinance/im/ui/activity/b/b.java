package com.raldefen.onlinefinance.im.ui.activity.b;

/**
 * Keeps who may see the circle post being sent: the label chosen on the post screen ("公开",
 * "我的好友" or "我的粉丝"), read when the post request is built.
 */
public class b {
	private static final b instance = new b();
	private String whoLook;

	public static b a() {
		return instance;
	}

	public String aq() {
		return whoLook;
	}

	public void setWhoLook(String whoLook) {
		this.whoLook = whoLook;
	}
}
