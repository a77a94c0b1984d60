/*
 * Sends group-chat requests keyed by a corps number and turns their responses into ResponseInfo
 * objects. Both senders set the URL to the activity API base plus the resource path and use API
 * version 4.0.
 */
package com.raldefen.onlinefinance.callback;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.CorpInfo;
import com.raldefen.onlinefinance.constant.ServerUrlConfig;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.request.http.base.BaseRequester;
import com.belvoria.frame.model.response.PageInfo;

import org.json.JSONObject;

public class GroupChatRequest extends BaseRequester{


	public static final int REQUEST_RAW_RESPONSE = 0x2641;
	public static final int REQUEST_CORP_INFO = 0x2642;
	public static final int REQUEST_SAVE_GROUP_CHAT = 0x2643;
	
	public GroupChatRequest(String mediatorName) {
		super(mediatorName);
	}

	@Override
	public Object analysisBelvoRiaData(String response, int requestCode, PageInfo pageInfo, boolean hasNext) throws Exception {
		ResponseInfo info = null;
		// Only two codes produce a result: the raw response string, or a CorpInfo parsed from the
		// JSON object. Malformed JSON throws out of this method, and any other code,
		// REQUEST_SAVE_GROUP_CHAT included, returns null.
		switch (requestCode) {
		case REQUEST_RAW_RESPONSE:
			info = new ResponseInfo();
			info.setData(response);
			break;
			
		case REQUEST_CORP_INFO:
			info = new ResponseInfo();
			CorpInfo corpInfo = new CorpInfo(new JSONObject(response));
			info.setData(corpInfo);
			break;
		}
		return info;
	}
	
	public void requestGroupChatByCorpsId(String corpsNumber) {
		ApiRequest request = new ApiRequest(mediatorName, REQUEST_CORP_INFO, R.string.url_GET_GROUP_CHAT_BY_CORPS_ID);
		request.setUrl(ServerUrlConfig.getActivityApiUrl() + OnLineApplication.getContext().getString(R.string.url_GET_GROUP_CHAT_BY_CORPS_ID));
		request.setApiVersion("4.0");
		request.addParams("CorpsNumber", corpsNumber);
		sendRequest(request);
	}
	
	public void saveGroupChatCorpsId(String corpsNumber, String charId) {
		// Sends both CorpsNumber and CharId; its reply is parsed under REQUEST_SAVE_GROUP_CHAT,
		// which analysisBelvoRiaData maps to null.
		ApiRequest request = new ApiRequest(mediatorName, REQUEST_SAVE_GROUP_CHAT, R.string.url_SAVE_GROUP_CHAT_CORPS_ID);
		request.setUrl(ServerUrlConfig.getActivityApiUrl() + OnLineApplication.getContext().getString(R.string.url_SAVE_GROUP_CHAT_CORPS_ID));
		request.setApiVersion("4.0");
		request.addParams("CorpsNumber", corpsNumber);
		request.addParams("CharId", charId);
		sendRequest(request);
	}
}
