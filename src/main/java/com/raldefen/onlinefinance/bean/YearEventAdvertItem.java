/*
 * Builds one advertisement entry from a JSON object, fixing its form, type, title, description,
 * image and link at construction, while a local image path and a download-in-progress flag start
 * empty and change only through their setters.
 */
package com.raldefen.onlinefinance.bean;

import org.json.JSONObject;

public class YearEventAdvertItem {

	/**
	 * The constructor falls back to this value when AdvForm is missing or not numeric, so a switch
	 * on the form needs a case for it besides 1 and 2.
	 */
	public static final int ADVERT_FORM_UNKOWN = -1;
	public static final int ADVERT_FORM_DIALOG = 1; // 弹窗式
	public static final int ADVERT_FORM_FLOATING = 2; // 浮动式

	public static final int ADVERT_TYPE_UNKOWN = -1;
	public static final int ADVERT_TYPE_TEXT = 1;
	public static final int ADVERT_TYPE_PICTURE = 2;

	private int mAdvertForm;
	private int mAdvertType;

	private String mAdvertDesc;
	private String mAdvertImage;
	private String mAdvertUrl;
	private String mAdvertTitle;

	private boolean isDownloadDoing;
	private String mAdvertImageLocalPath;

	/**
	 * Every key is read with a default, so a missing key never throws: {"AdvForm":2} gives form 2,
	 * type -1 and empty text fields.
	 */
	public YearEventAdvertItem(JSONObject jsonResult) {
		mAdvertForm = jsonResult.optInt("AdvForm", ADVERT_FORM_UNKOWN);
		mAdvertType = jsonResult.optInt("AdvType", ADVERT_TYPE_UNKOWN);
		mAdvertTitle = jsonResult.optString("AdvTitle", "");
		mAdvertDesc = jsonResult.optString("AdvDesc", "");
		mAdvertImage = jsonResult.optString("AdvImage", "");
		mAdvertUrl = jsonResult.optString("AdvUrl", "");
	}

	public int getAdvertForm() {
		return mAdvertForm;
	}

	public int getAdvertType() {
		return mAdvertType;
	}

	public String getAdvertTitle() {
		return mAdvertTitle;
	}

	public String getAdvertDesc() {
		return mAdvertDesc;
	}

	public String getAdvertImage() {
		return mAdvertImage;
	}

	public String getAdvertUrl() {
		return mAdvertUrl;
	}

	public String getAdvertImageLocalPath() {
		return mAdvertImageLocalPath;
	}

	public void setAdvertImageLocalPath(String advertImageLocalPath) {
		mAdvertImageLocalPath = advertImageLocalPath;
	}

	public boolean isDownloadDoing() {
		return isDownloadDoing;
	}

	public void setIsDownloadDoing(boolean isDownload) {
		isDownloadDoing = isDownload;
	}
}
