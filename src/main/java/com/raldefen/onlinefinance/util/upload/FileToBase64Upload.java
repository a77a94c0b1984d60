/*
 * Singleton entry point that stores caller data on a pipe request and hands the request to
 * Base64Upload. The four-argument overload sends at once on a new Base64Upload. The overload
 * taking a View wraps the request in an UpLoadImage and queues it on the shared Base64Upload, so
 * those uploads run one after another.
 */
package com.raldefen.onlinefinance.util.upload;

import android.view.View;

import com.raldefen.onlinefinance.net.http.request.PipeHttpRequest;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.UpLoadImage;

public class FileToBase64Upload {

	private static FileToBase64Upload mInstance;

	public static FileToBase64Upload getInstance() {
		if (mInstance == null) {
			mInstance = new FileToBase64Upload();
		}
		return mInstance;
	}

	private FileToBase64Upload() {

	}

	/**
	 * 负责文件上传
	 * 
	 * @param httpRequest
	 * @param mListener
	 * @param carryData
	 *            携带数据自定义
	 * @param type
	 *            上传类型 接口自定义
	 */
	public void uploadFile(PipeHttpRequest httpRequest, Object carryData,
			UploadListener mListener, UploadType type) {
		httpRequest.setPipeData(carryData);
		// A separate instance per call, so its listener and type are its own and it does not wait
		// behind queued uploads.
		Base64Upload upload = new Base64Upload(type);
		upload.setUploadListener(mListener).upload(httpRequest);
	}

	public void uploadFile(PipeHttpRequest httpRequest, Object carryData,
			UploadListener mListener, UploadType type, View view) {
		httpRequest.setPipeData(carryData);
		UpLoadImage upLoadImage = new UpLoadImage(httpRequest, mListener, type,
				view);
		Base64Upload.getInstance().upLoadImage(upLoadImage);
	}
}
