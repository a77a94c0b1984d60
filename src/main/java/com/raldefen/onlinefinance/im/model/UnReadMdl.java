/*
 * Holds two unread counts: the total, which includes muted conversations, and the smaller count
 * shown as the badge.
 */
package com.raldefen.onlinefinance.im.model;

public class UnReadMdl {

	/**
	 * 未读消息的总数目＝免打扰＋未读显示
	 */
	private int allCount;
	/**
	 * 未读消息的数目（icon显示的红点个数）
	 */
	private int showCount;

	public int getAllCount() {
		return allCount;
	}

	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}

	public int getShowCount() {
		return showCount;
	}

	public void setShowCount(int showCount) {
		this.showCount = showCount;
	}

}
