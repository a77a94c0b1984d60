/*
 * Describes one image attached to a circle post, keeping both its local file path and its uploaded
 * address, its position and a count of failed attempts. Equality and hashing use the local path
 * alone.
 */
package com.raldefen.onlinefinance.im.model.circle;

import java.io.Serializable;

public class CircleImageBean implements Serializable {

	private String localUrl = "";
	private String httpUrl = "";
	private int index;
	private int failedTimes;

	public CircleImageBean() {

	}

	public CircleImageBean(String localUrl, String httpUrl) {
		this.localUrl = localUrl;
		this.httpUrl = httpUrl;
	}

	/**
	 * Only increments the count; nothing here resets it.
	 */
	public void onFailed() {
		failedTimes++;
	}

	public int getFailedTimes() {
		return failedTimes;
	}

	/**
	 * A positive message id means the post exists on the server, so the uploaded address is
	 * returned; 0 or a negative id returns the local path, e.g. getUrl(0) gives localUrl.
	 */
	public String getUrl(long msgId) {
		if (msgId > 0) {
			return httpUrl;
		} else {
			return localUrl;
		}

	}

	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public String getHttpUrl() {
		return httpUrl;
	}

	public void setHttpUrl(String httpUrl) {
		this.httpUrl = httpUrl;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Two beans with the same localUrl are equal even if httpUrl, index or failure counts differ;
	 * localUrl must not be null for equals and hashCode.
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object) return true;
		if (object == null || getClass() != object.getClass()) return false;
		CircleImageBean imageBean = (CircleImageBean) object;
		return this.localUrl.equals(imageBean.localUrl);
	}

	@Override
	public int hashCode() {
		return localUrl.hashCode();
	}
}
