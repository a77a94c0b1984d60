package com.raldefen.onlinefinance.util.upload;

import com.alibaba.fastjson.JSON;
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
		// The body is read as a ResultInfo. Only Result 1 is reported as success; any other Result
		// is a failure with the server's Message, and a body that does not parse is one with code 0.
		if (mListener != null) {
			ResultInfo resultInfo = null;
			try {
				resultInfo = JSON.parseObject(result, ResultInfo.class);
			} catch (Exception e) {
				// Left null, and reported below as a failure.
			}
			if (resultInfo == null) {
				mListener.deleteImageFailure(requestCode, 0, "数据解析异常");
			} else if (resultInfo.getResult() == ResultInfo.RESULT_OK) {
				mListener.deleteImageSuccessFull(requestCode, resultInfo);
			} else {
				mListener.deleteImageFailure(requestCode, resultInfo.getResult(), resultInfo.getMessage());
			}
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
