/*
 * Sends notification and letter calls and decodes their replies. Most calls post a JSON body built
 * by string concatenation, while queryProjectStatus sends a form parameter with an interface
 * version. Each call uses a fixed request id that analysisBelvoRiaData later switches on.
 */
package com.raldefen.onlinefinance.callback;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.account.BaseHttpController;
import com.raldefen.onlinefinance.bean_cg.notification.NewNotificationResponseBean;
import com.raldefen.onlinefinance.bean.NotificationListResponseBean;
import com.raldefen.onlinefinance.bean.ShareProjectBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.RequestBody;

/**
 * Notification requests. Replies for 8354, 8355 and 8359 are decoded with fastjson; every other id
 * returns null.
 */
public class NotificationRequest extends BaseHttpController {

	// 清空红点
	public static int RED_POINT_REQUEST_ID = 21001;

	public NotificationRequest(String name) {
		super(name);
	}

	@Override
	protected Object analysisBelvoRiaData(String content, int requestId) {
		switch (requestId) {
			// 查询最新通知
			case 8354:
				return JSON.parseObject(content, NewNotificationResponseBean.class);
			// 查询通知列表
			case 8355:
				return JSON.parseObject(content, NotificationListResponseBean.class);
			// 查询项目状态: NotificationHelper reads a ResponseInfo of ShareProjectBean
			case 8359:
				// The parsed bean becomes the data of a ResponseInfo, built with null and false as
				// its other two arguments.
				return new ResponseInfo<ShareProjectBean>(JSON.parseObject(content, ShareProjectBean.class), null, false);
			default:
				break;
		}
		return null;
	}

	public void getNewestLetter() {
		ApiRequest request = new ApiRequest(mediatorName, 8354,
				R.string.url_get_newest_letter);
		request.setRequestType(HTTP_TYPE.POST);
		// The body carries the current time in milliseconds as lastRedPointDate.
		String json = "{\"lastRedPointDate\":" + System.currentTimeMillis() + "}";
		request.setRequestBody(RequestBody.build().addJSONBody(json));
		sendRequest(request);
	}

	public void getLetterList(int pageNumber, int pageSize) {
		ApiRequest request = new ApiRequest(mediatorName, 8355,
				R.string.url_get_letter_list);
		request.setRequestType(HTTP_TYPE.POST);
		// Page 1 with size 20 produces {"pageNumber":1,"pageSize":20}.
		String json = "{\"pageNumber\":" + pageNumber + ",\"pageSize\":" + pageSize + "}";
		request.setRequestBody(RequestBody.build().addJSONBody(json));
		sendRequest(request);
	}

	public void deleteLetter(String letterIds) {
		ApiRequest request = new ApiRequest(mediatorName, 8356,
				R.string.url_delete_letter);
		request.setRequestType(HTTP_TYPE.POST);
		// letterIds is inserted verbatim, so it must already be JSON array text such as "[12,15]".
		String json = "{\"userLetterIdList\":" + letterIds + "}";
		request.setRequestBody(RequestBody.build().addJSONBody(json));
		sendRequest(request);
	}

	public void readLetter(String letterId) {
		ApiRequest request = new ApiRequest(mediatorName, 8357,
				R.string.url_read_letter);
		request.setRequestType(HTTP_TYPE.POST);
		// letterId is inserted without quotes: "42" gives {"userLetterId":42}, while non-numeric
		// text would not form valid JSON.
		String json = "{\"userLetterId\":" + letterId + "}";
		request.setRequestBody(RequestBody.build().addJSONBody(json));
		sendRequest(request);
	}

	public void clearRedPoint() {
		// Posts with no body; the reply to this id is decoded to null.
		ApiRequest request = new ApiRequest(mediatorName, RED_POINT_REQUEST_ID,
				R.string.url_clear_red_point);
		request.setRequestType(HTTP_TYPE.POST);
		sendRequest(request);
	}

	/**
	 * 通过projectId查询项目的收单状态
	 */
	public void queryProjectStatus(String projectId) {
		ApiRequest request = new ApiRequest(mediatorName, 8359,
				R.string.url_query_project_status);
		request.setRequestType(HTTP_TYPE.POST);
		request.addParams("ProjectId", projectId);
		request.setInterfaceVersion("2.8");
		sendRequest(request);
	}

}
