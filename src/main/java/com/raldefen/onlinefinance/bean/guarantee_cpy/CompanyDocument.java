/*
 * Pairs an image URL with its image name; both fields are public and set once by the constructor.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import java.io.Serializable;

/**
 * 公司图片
 */
public class CompanyDocument implements Serializable{
	/**
	 * 图片url
	 */
	public String ImageUrl;
	/**
	 * 图片名字
	 */
	public String ImageName;

	public CompanyDocument(String ImageUrl, String ImageName) {
		super();
		this.ImageUrl = ImageUrl;
		this.ImageName = ImageName;
	}
}
