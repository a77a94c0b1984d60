/*
 * Queues image upload requests and sends them one at a time as POST requests through
 * SingleHttpTask, then parses the JSON reply and reports the outcome to the listener stored with
 * each request. upLoadImage appends to a FIFO list and starts sending only when nothing is in
 * flight. onSuccess and onFailure clear isUpLoading and call sendHttpRquest again, so the list
 * drains in order. upload sends one request directly, outside the list, and reports to the
 * listener given through setUploadListener. mListener, mType, v and carryData are overwritten on
 * each send, and callbacks report whatever values the latest send stored.
 */
package com.raldefen.onlinefinance.util.upload;

import android.view.View;

import com.raldefen.onlinefinance.ui.activity.investigate.bean.UpLoadImage;
import com.belvoria.frame.controller.http.SingleHttpTask;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.HttpRequest;
import com.belvoria.frame.model.response.HttpResponse;
import com.belvoria.frame.model.response.PageInfo;
import com.belvoria.frame.model.response.SingleHttpListener;
import com.belvoria.util.log.Logs;

import java.util.LinkedList;

import org.json.JSONObject;

public class Base64Upload implements SingleHttpListener {

	/**
	 * Lazily created by getInstance; FileToBase64Upload queues its View-carrying uploads on this
	 * shared instance.
	 */
	private static Base64Upload instance;

	private SingleHttpTask task;

	private LinkedList<UpLoadImage> mPreTaskArrayLists;

	private UploadListener mListener;

	private UploadType mType;

	/**
	 * True from a queued send until its callback arrives; while it is true, upLoadImage only
	 * appends to the list.
	 */
	private boolean isUpLoading = false;

	private View v;

	private Object carryData;

	public Base64Upload() {
		mPreTaskArrayLists = new LinkedList<UpLoadImage>();
	}

	public static Base64Upload getInstance() {
		if (instance == null) {
			instance = new Base64Upload();
		}
		return instance;
	}

	/**
	 * @param type
	 */
	@Deprecated
	public Base64Upload(UploadType type) {
		// Calls super() rather than this(), so mPreTaskArrayLists stays null here; getNextEngine's
		// null check then returns null, and the callbacks send nothing further.
		super();
		this.mType = type;
	}

	public void upload(HttpRequest params) {
		// Kept so the callbacks can hand the caller's pipe data back unchanged.
		this.carryData = params.getPipeData();
		params.setRequestType(HTTP_TYPE.POST);
		task = new SingleHttpTask(this);
		task.sendHttpRquest(params);
	}

	public void upLoadImage(UpLoadImage upLoadImage) {
		mPreTaskArrayLists.add(upLoadImage);
		if (!isUpLoading) {
			this.sendHttpRquest();
		}
	}

	public void sendHttpRquest() {
		// Null when the list is empty; then nothing is sent, and isUpLoading keeps the false value
		// the callback set.
		UpLoadImage upLoadImage = getNextEngine();
		if (upLoadImage != null) {
			isUpLoading = true;
			this.carryData = upLoadImage.getRequest().getPipeData();
			upLoadImage.getRequest().setRequestType(HTTP_TYPE.POST);
			this.mListener = upLoadImage.getListener();
			this.mType = upLoadImage.getType();
			this.v = upLoadImage.getV();
			task = new SingleHttpTask(this);
			task.sendHttpRquest(upLoadImage.getRequest());
		}
	}


	public Base64Upload setUploadListener(UploadListener mUploadListener) {
		this.mListener = mUploadListener;
		return this;
	}

	public Base64Upload setView(View v) {
		this.v = v;
		return this;
	}

	@Override
	public void onSuccess(String result, int requestCode, PageInfo pageInfo,
			HttpResponse httpResponse) {
		Logs.v("HTTP", "result:" + result);
		if (null != this.mListener) {
			try {

				// Throws on a body that is not JSON or has no Result; the catch below reports that
				// as code 0 with a fixed message.
				UploadResultMdl temp = analyticData(result);
				// 上传成功1 失败0
				if (temp.getResultCode() == 1) {
					mListener.uploadSuccessFull(requestCode, temp, mType,
							carryData, v);
				} else {
					mListener.uploadFail(requestCode, temp.getResultCode(),
							temp.getDesc(), mType, carryData, v);
				}

			} catch (Exception e) {
				Logs.logE(e);
				mListener.uploadFail(requestCode, 0, "数据解析异常", mType,
						carryData, v);
			} finally {
				// In finally, so the queue still advances if parsing or the listener throws.
				isUpLoading = false;
				sendHttpRquest();
			}
		} else {
			// Without a listener the result is dropped, but the next queued upload still starts.
			isUpLoading = false;
			sendHttpRquest();
		}
	}

	@Override
	public void onFailure(int requestCode, int errorNo, String strMsg,
			HttpResponse httpResponse) {
		Logs.v("HTTP", "code:" + errorNo + "   reason:" + strMsg);
		if (null != this.mListener) {
			mListener.uploadFail(requestCode, errorNo, strMsg, mType,
					carryData, v);
		}
		isUpLoading = false;
		sendHttpRquest();
	}

	@Override
	public void onProgress(int code, int pos) {

	}

	/**
	 * Result 1 with Data fills the model from Data, using optString and optInt defaults (empty
	 * string, 0), and sets code 1. Any other Result sets code 0 with Message, e.g.
	 * {"Result":0,"Message":"x"} gives code 0 and desc "x". Result 1 without Data returns the
	 * model unchanged from its constructor.
	 */
	public UploadResultMdl analyticData(String result) throws Exception {
		JSONObject object = new JSONObject(result);
		Logs.v("HTTP", result);
		UploadResultMdl temp = new UploadResultMdl();
		if (object.getInt("Result") == 1) {
			if (object.has("Data")) {

				JSONObject upJson = object.getJSONObject("Data");
				temp.setDesc(upJson.optString("desc"));
				temp.setSmallUrl(upJson.optString("SmallImageUrl"));
				temp.setNormalUrl(upJson.optString("ImageUrl"));
				temp.setFileId(upJson.optInt("FileId"));
				temp.setResultCode(1);
			}
		} else {
			temp.setResultCode(0);
			temp.setDesc(object.getString("Message"));
		}
		return temp;
	}

	/**
	 * Synchronized on the list. On finding a non-null entry it removes and returns the head of the
	 * list; it returns null when the list is null or empty.
	 */
	private UpLoadImage getNextEngine() {
		if (mPreTaskArrayLists != null) {
			synchronized (mPreTaskArrayLists) {
				for (int i = 0; i < mPreTaskArrayLists.size(); i++) {
					UpLoadImage value = mPreTaskArrayLists.get(i);

					if (null != value) {
						return mPreTaskArrayLists.remove(0);
					}
				}
			}
		}
		return null;
	}
}
