/*
 * Serializable holder for an image result: an integer Result, a full and a small image URL, pixel
 * height and width, and a description. It has plain getters and setters and no logic.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class IMImage implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private int Result;
	private String ImageUrl;
	private String SmallImageUrl;
	/**
	 * Width and height stay 0 until set, so an unset size cannot be told apart from a zero one by
	 * value alone.
	 */
	private int imageHeight;
	private int imageWidth;
	private String desc;
	
	public int getImageHeight() {
		return imageHeight;
	}
	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}
	public int getImageWidth() {
		return imageWidth;
	}
	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}
	public int getResult() {
		return Result;
	}
	public void setResult(int result) {
		Result = result;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	public String getSmallImageUrl() {
		return SmallImageUrl;
	}
	public void setSmallImageUrl(String smallImageUrl) {
		SmallImageUrl = smallImageUrl;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}

}
