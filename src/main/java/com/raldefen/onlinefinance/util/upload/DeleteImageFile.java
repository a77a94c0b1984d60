package com.raldefen.onlinefinance.util.upload;

import com.raldefen.onlinefinance.bean.ResultInfo;
import com.belvoria.frame.controller.http.SingleHttpTask;
import com.belvoria.frame.model.request.HttpRequest;
import com.belvoria.frame.model.response.HttpResponse;
import com.belvoria.frame.model.response.PageInfo;
import com.belvoria.frame.model.response.SingleHttpListener;

/**
 * Shared sender for image delete requests. Each result goes to whichever listener was set last.
 */
public class DeleteImageFile implements SingleHttpListener {

	private SingleHttpTask task;

	private DeleteImageListener mListener;

	private static DeleteImageFile mInstance;

	private DeleteImageFile() {

	}

	public static DeleteImageFile getInstance() {
		if (mInstance == null) {
			mInstance = new DeleteImageFile();
		}
		return mInstance;
	}

	/**
	 * Replaces any earlier listener, which then receives no further results.
	 */
	public void setListener(DeleteImageListener mListener) {
		this.mListener = mListener;
	}

	public void deleteImage(HttpRequest request) {
		task = new SingleHttpTask(this);
		task.sendHttpRquest(request);
	}

	@Override
	public void onSuccess(String result, int requestCode, PageInfo pageInfo,
			HttpResponse httpResponse) {
		// The response body is not read, so success is always reported with an empty ResultInfo.
		if (mListener != null) {
			mListener.deleteImageSuccessFull(requestCode, new ResultInfo());
		}
	}

	@Override
	public void onFailure(int requestCode, int errorNo, String strMsg,
			HttpResponse httpResponse) {
		if (mListener != null) {
			mListener.deleteImageFailure(requestCode, errorNo, strMsg);
		}
	}

	@Override
	public void onProgress(int code, int pos) {

	}
}
