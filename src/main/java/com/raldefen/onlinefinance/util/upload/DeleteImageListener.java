/*
 * Callback pair through which DeleteImageFile reports a delete: the parsed ResultInfo, or an error
 * code and message.
 */
package com.raldefen.onlinefinance.util.upload;

import com.raldefen.onlinefinance.bean.ResultInfo;

public interface DeleteImageListener {

	public void deleteImageSuccessFull(int requestCode, ResultInfo resultInfo);

	public void deleteImageFailure(int requestCode, int errorCode,
			String strMsg);

}
