/*
 * Tracks one picture slot in a complaint form. The slot is either a real picture with a local path
 * or the add-picture placeholder. Each real picture starts in the uploading state, and the upload
 * result later sets the server URL and final status together. The class is Serializable, so slots
 * can be passed between components.
 */
package com.raldefen.onlinefinance.im.model;

import java.io.Serializable;

public class ComplainPictureItem implements Serializable {
	/**
	 * 校验
	 */
	private static final long serialVersionUID = -4069162997380267642L;

	// 状态信息
	public enum UPLOAD_STATUS {
		/** 正在上传 */
		STATUS_DOING,
		/** 上传成功 */
		STATUS_SUCCESS,
		/** 上传失败 */
		STATUS_FAILD
	}

	/** 类型,加号，还是图片 */
	public enum PICTURE_TYPE {
		/** 普通图片 */
		TYPE_COMMON,
		/** 加号 */
		TYPE_ADD
	}

	/**
	 * 图片路径
	 */
	private String mPictureLocalPath;

	/**
	 * 服务器返回的图片路径
	 */
	private String mPictureServerUrl;

	/**
	 * 图片类型
	 */
	private PICTURE_TYPE mPictureType;

	/**
	 * 上传状态
	 */
	private UPLOAD_STATUS mUploadStatus;

	/**
	 * 
	 * @param type
	 *            构造方法
	 * @param path
	 */
	public ComplainPictureItem(PICTURE_TYPE type, String path) {
		mPictureType = type;
		mPictureLocalPath = path;
		// Every new item starts as STATUS_DOING, even a TYPE_ADD placeholder, until
		// setPictureServerUrl or setUploadStatus replaces the status.
		mUploadStatus = UPLOAD_STATUS.STATUS_DOING;
	}

	public String getPictureLocalPath() {
		return mPictureLocalPath;
	}

	public String getPictureServerUrl() {
		return mPictureServerUrl;
	}

	/**
	 * 
	 * @param url
	 *            设置服务器返回的图片路径
	 * @param status
	 */
	public void setPictureServerUrl(String url, UPLOAD_STATUS status) {
		// The URL and status are set in one call, so a finished upload records where the picture
		// went and whether it succeeded.
		mPictureServerUrl = url;
		mUploadStatus = status;
	}

	public PICTURE_TYPE getPictureType() {
		return mPictureType;
	}

	public UPLOAD_STATUS getUploadStatus() {
		return mUploadStatus;
	}

	public void setUploadStatus(UPLOAD_STATUS status) {
		mUploadStatus = status;
	}

}
