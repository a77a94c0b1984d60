/*
 * Plain holder for a public account's name, header image URL and numeric id, with no parsing or
 * validation.
 */
package com.raldefen.onlinefinance.im.model;

public class PublicAccountMdl {
	/** 公众号名称*/
	private String mNickName;
	/** 公众号URL */
	private String mHeaderImgUrl;
	/** 公众号ID */
	private int mId;
	/**
	 * 公众号名称
	 * @return
	 */
	public String getNickName() {
		return mNickName;
	}
	public void setNickName(String mNickName) {
		this.mNickName = mNickName;
	}
	/**
	 * 公众号URL
	 * @return
	 */
	public String getHeaderImgUrl() {
		return mHeaderImgUrl;
	}
	public void setHeaderImgUrl(String mHeaderImgUrl) {
		this.mHeaderImgUrl = mHeaderImgUrl;
	}
	/**
	 * 公众号ID
	 * @return
	 */
	public int getId() {
		return mId;
	}
	public void setId(int mId) {
		this.mId = mId;
	}
}
