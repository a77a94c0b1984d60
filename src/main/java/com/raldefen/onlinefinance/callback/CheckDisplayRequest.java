/*
 * Sends the collection-button check for a project through BaseRequester and returns the raw
 * response string wrapped in a ResponseInfo.
 */
package com.raldefen.onlinefinance.callback;

import android.text.TextUtils;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.request.http.base.BaseRequester;
import com.belvoria.frame.model.response.PageInfo;

public class CheckDisplayRequest extends BaseRequester{

	/**
	 * 展示投资收藏按钮
	 */
	public static final int REQUEST_CHECK_DISPLAY_COLLECTION = 0x03f4;
	
	public CheckDisplayRequest(String mediatorName) {
		super(mediatorName);
	}
	
	@Override
	public Object analysisBelvoRiaData(String response, int requestCode, PageInfo info, boolean hasNext) throws Exception {
		ResponseInfo responseInfo = new ResponseInfo();		
		// Any other request code yields a ResponseInfo with no data set, rather than null.
		switch (requestCode) {
		case REQUEST_CHECK_DISPLAY_COLLECTION:
			responseInfo.setData(response);
			break;
		}
		return responseInfo;
	}
	
	/**
	 * 展示投资收藏按钮
	 * @param projectId
	 */
	public void checkDisplayCollection(String projectId){
		// A null or empty projectId sends nothing, so no response arrives for that call.
		if (!TextUtils.isEmpty(projectId)) {
			ApiRequest request = new ApiRequest(mediatorName, REQUEST_CHECK_DISPLAY_COLLECTION, R.string.url_CHECK_DISPLAY_COLLENCTION);
			request.setApiVersion("3.6");
			request.addParams("ProjectId", projectId);
			sendRequest(request);
		}
	}
}
