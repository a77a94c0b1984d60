package com.raldefen.onlinefinance.im.ui.activity.b;

/**
 * Keeps who may see the circle post being sent: the label chosen on the post screen ("公开",
 * "我的好友" or "我的粉丝"), read when the post request is built.
 */
public class CirclePostWhoLook {
	private static final CirclePostWhoLook instance = new CirclePostWhoLook();
	private String whoLook;

	public static CirclePostWhoLook getInstance() {
		return instance;
	}

	public String getWhoLook() {
		return whoLook;
	}

	public void setWhoLook(String whoLook) {
		this.whoLook = whoLook;
	}
}
