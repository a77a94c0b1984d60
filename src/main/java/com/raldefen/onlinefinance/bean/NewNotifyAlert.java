/*
 * Carries an unread count plus the title and add time of the latest notification, all set and read
 * through plain accessors.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

/** 
 * 类功能描述：最新消息通知 
 */
public class NewNotifyAlert implements Serializable {
	/**
	 * A fixed serialVersionUID keeps older serialized instances readable while the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	private int NoReadCount;
	private String LastNotifyTitle;
	/**
	 * The time stays a raw string; it is never parsed into a date here.
	 */
	private String LastNotifyAddTime;

	public int getNoReadCount() {
		return NoReadCount;
	}

	public void setNoReadCount(int noReadCount) {
		NoReadCount = noReadCount;
	}

	public String getLastNotifyTitle() {
		return LastNotifyTitle;
	}

	public void setLastNotifyTitle(String lastNotifyTitle) {
		LastNotifyTitle = lastNotifyTitle;
	}

	public String getLastNotifyAddTime() {
		return LastNotifyAddTime;
	}

	public void setLastNotifyAddTime(String lastNotifyAddTime) {
		LastNotifyAddTime = lastNotifyAddTime;
	}

}
